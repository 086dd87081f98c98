/*
 * Retrofit service that reads a landline's contract data and runs a ceasing check for the line.
 * Both calls take only the line number as a path segment.
 */
package it.tim.data.datasources.remote.datasources.line.contractdata

import it.tim.data.datasources.remote.dto.line.contractdata.CheckCeasingResponseDTO
import it.tim.data.datasources.remote.dto.line.contractdata.LandLineContractDataResponseDTO

import retrofit2.http.GET
import retrofit2.http.Path

interface LandLineContractDataDataSource {
    @GET("api/manage/{lineNumber}/contract/data")
    suspend fun getContractData(@Path("lineNumber") lineNumber: String): LandLineContractDataResponseDTO

    /**
     * The path is unrelated to the contract-data path, so the two calls can be made independently
     * and in either order.
     */
    @GET("api/cessazione/linea/{lineNumber}/check")
    suspend fun checkCeasing(@Path("lineNumber") lineNumber: String): CheckCeasingResponseDTO
}
