/*
 * Fetches regex and string resources from URLs that callers supply. The @Url parameter replaces
 * the Retrofit base URL, so each call names its full address.
 */
package it.tim.data.datasources.remote.datasources.splash

import it.tim.data.datasources.remote.dto.splash.RegexResponseDTO
import it.tim.data.datasources.remote.dto.splash.StringsResponseDTO

import retrofit2.http.GET
import retrofit2.http.Url

interface PublicCDNCMSResourcesDataSource {

    @GET
    suspend fun getRegex(@Url url : String): RegexResponseDTO

    @GET
    suspend fun getStrings(@Url url : String): StringsResponseDTO
}
