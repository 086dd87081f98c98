/*
 * Declares one Retrofit call that posts an InfoAdformRequestDTO to api/getAdformParameters and
 * suspends until the InfoAdformResponseDTO is decoded.
 */
package it.tim.data.datasources.remote.datasources.ad

import it.tim.data.datasources.remote.dto.ad.InfoAdformRequestDTO
import it.tim.data.datasources.remote.dto.ad.InfoAdformResponseDTO

import retrofit2.http.Body
import retrofit2.http.POST

interface AdFormDataSource {

    @POST("api/getAdformParameters")
    suspend fun fetchAdformParameters(@Body requestModel: InfoAdformRequestDTO): InfoAdformResponseDTO
}
