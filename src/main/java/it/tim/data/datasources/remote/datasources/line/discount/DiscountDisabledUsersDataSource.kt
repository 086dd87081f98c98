/*
 * Fetches the disabled-users discount from a URL the caller supplies.
 */
package it.tim.data.datasources.remote.datasources.line.discount

import it.tim.data.datasources.remote.dto.myline.AgevolazioneDisabiliResponseDTO

import retrofit2.http.GET
import retrofit2.http.Url

interface DiscountDisabledUsersDataSource {
    @GET
    suspend fun fetchDisabledUsersDiscount(
        @Url url: String
    ): AgevolazioneDisabiliResponseDTO
}
