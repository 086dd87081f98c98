/*
 * Retrofit service for a line's domiciliation, covering status, create, update, delete and a CdC
 * create. The status, update and delete calls share one path keyed by line number. The calls that
 * change data all return BaseResponseModel.
 */
package it.tim.data.datasources.remote.datasources.line.domiciliation

import it.tim.data.datasources.remote.dto.BaseResponseModel
import it.tim.data.datasources.remote.dto.line.domiciliation.DomiciliationCdCRequestDTO
import it.tim.data.datasources.remote.dto.line.domiciliation.DomiciliationRequestDTO
import it.tim.data.datasources.remote.dto.line.domiciliation.DomiciliationStatusResponseDTO

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface DomiciliationDataSource {
    @GET("api/domiciliation/{lineNumber}")
    suspend fun getDomiciliationStatus(
        @Path("lineNumber") lineNumber: String
    ): DomiciliationStatusResponseDTO

    /**
     * Has no lineNumber path segment, so the line must be identified inside
     * DomiciliationRequestDTO.
     */
    @POST("api/domiciliation")
    suspend fun createDomiciliation(
        @Body domiciliationRequest: DomiciliationRequestDTO
    ): BaseResponseModel

    /**
     * Sends the same DomiciliationRequestDTO type as create but as a PUT on the line path, so one
     * built request can serve both flows.
     */
    @PUT("api/domiciliation/{lineNumber}")
    suspend fun updateDomiciliation(
        @Path("lineNumber") lineNumber: String,
        @Body domiciliationRequest: DomiciliationRequestDTO
    ): BaseResponseModel

    @DELETE("api/domiciliation/{lineNumber}")
    suspend fun deleteDomiciliation(
        @Path("lineNumber") lineNumber: String
    ): BaseResponseModel

    /**
     * Posts to the v2 path with a DomiciliationCdCRequestDTO body, not the v1 create request.
     */
    @POST("api/v2/domiciliation")
    suspend fun createCdcDomiciliation(
        @Body cdcDomiciliationRequestDTO: DomiciliationCdCRequestDTO
    ): BaseResponseModel
}
