/*
 * Declares two GETs whose full URLs come from the caller, each sending a caller-built query map.
 */
package it.tim.data.datasources.remote.datasources.joturl

import it.tim.data.datasources.remote.dto.joturl.JoturlGetAttributionResponseDTO
import it.tim.data.datasources.remote.dto.joturl.JoturlGetParametersResponseDTO

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface JoturlDataSource {
    @GET
    suspend fun getParameters(
        @Url path: String,
        @QueryMap params: Map<String, String>
    ): List<JoturlGetParametersResponseDTO>

    /**
     * Unlike getParameters, this call also sets the User-Agent header to the caller's value and
     * returns a single object rather than a list.
     */
    @GET
    suspend fun getAttribution(
        @Url path: String,
        @Header("User-Agent") userAgent: String,
        @QueryMap params: Map<String, String>
    ): JoturlGetAttributionResponseDTO
}
