/*
 * Declares one Retrofit GET to auth/getLink whose query string is built entirely from the caller's
 * map, returning link data.
 */
package it.tim.data.datasources.remote.datasources.common

import it.tim.data.datasources.remote.dto.common.GetLinkResponseDTO

import retrofit2.http.GET
import retrofit2.http.QueryMap

interface ThirdPartDatasource {

    @GET("auth/getLink")
    suspend fun getLink(@QueryMap params: Map<String, String>): GetLinkResponseDTO
}
