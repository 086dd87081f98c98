/*
 * Retrofit service for a line's movements. Each call is a POST with a request body: a traffic
 * list, a general list, or one movement's detail. The two list calls differ only in a fixed final
 * path segment.
 */
package it.tim.data.datasources.remote.datasources.line.movements

import it.tim.data.datasources.remote.dto.line.movements.MovementsDetailRequestDTO
import it.tim.data.datasources.remote.dto.line.movements.MovementsDetailResponseDTO
import it.tim.data.datasources.remote.dto.line.movements.MovementsRequestDTO
import it.tim.data.datasources.remote.dto.line.movements.MovementsResponseDTO
import it.tim.data.datasources.remote.dto.line.movements.MovementsTrafficRequestDTO
import it.tim.data.datasources.remote.dto.line.movements.MovementsTrafficResponseDTO

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface MovementsDataSource {
    /**
     * The last path segment is fixed to CATCONS, so only the body varies between traffic requests.
     */
    @POST("api/movements/{lineNumber}/CATCONS")
    suspend fun getTrafficMovements(
        @Path("lineNumber") lineNumber: String,
        @Body movementsTrafficRequestModel: MovementsTrafficRequestDTO
    ): MovementsTrafficResponseDTO

    @POST("api/movements/{lineNumber}/AGG00")
    suspend fun getMovements(
        @Path("lineNumber") lineNumber: String,
        @Body movementsRequestModel: MovementsRequestDTO
    ): MovementsResponseDTO

    /**
     * id fills the same path position that the list calls fix to CATCONS or AGG00. A single id
     * segment is URL-encoded, so a slash in it cannot add path levels.
     */
    @POST("api/movements/{lineNumber}/{id}")
    suspend fun getMovementDetail(
        @Path("lineNumber") lineNumber: String,
        @Path("id") id: String,
        @Body movementsDetailRequestDTO: MovementsDetailRequestDTO
    ): MovementsDetailResponseDTO
}
