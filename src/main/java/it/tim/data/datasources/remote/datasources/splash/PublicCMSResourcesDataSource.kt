/*
 * Fetches drawable resource data from a caller-supplied URL, which takes the place of the Retrofit
 * base URL.
 */
package it.tim.data.datasources.remote.datasources.splash

import it.tim.data.datasources.remote.dto.splash.DrawableResponseDTO

import retrofit2.http.GET
import retrofit2.http.Url

interface PublicCMSResourcesDataSource {

    @GET
    suspend fun getDrawables(@Url url : String): DrawableResponseDTO
}
