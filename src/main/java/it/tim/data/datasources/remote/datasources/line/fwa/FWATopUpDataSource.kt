/*
 * Retrofit service for a line's temporary offer. It reads the recharge status and the chronology
 * from two GET paths under the same line prefix.
 */
package it.tim.data.datasources.remote.datasources.line.fwa

import it.tim.data.datasources.remote.dto.line.fwa.FwaHistoryResponseDTO
import it.tim.data.datasources.remote.dto.line.fwa.FwaHistoryTopUpResponseDTO

import retrofit2.http.GET
import retrofit2.http.Path

interface FWATopUpDataSource {
    /**
     * Decodes into FwaHistoryTopUpResponseDTO, which is a different type from the chronology
     * response.
     */
    @GET("api/temporaryoffer/{lineNumber}/recharge/status")
    suspend fun getTopUpStatus(
        @Path("lineNumber") lineNumber: String
    ): FwaHistoryTopUpResponseDTO

    @GET("api/temporaryoffer/{lineNumber}/chronology")
    suspend fun getFwaHistory(
        @Path("lineNumber") lineNumber: String
    ): FwaHistoryResponseDTO
}
