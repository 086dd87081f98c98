package it.tim.data.datasources.remote.datasources.simblock

import it.tim.data.datasources.remote.dto.simblock.SendSimBlockRequestDTO
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Interface that defines the data source for handling SIM block requests.
 *
 * This interface is responsible for interacting with the backend service to send requests for
 * blocking a SIM card.
 */
interface SimBlockDataSource {

    /**
     * Sends a request to block a SIM card.
     *
     * @param sendSimBlockRequest The request containing the details required to block the SIM card.
     * @return The response containing the result of the block request.
     */
    @Headers("Accept: application/json")
    @POST("api/gestione/sim/bloccoSim")
    suspend fun sendSimBlock(@Body sendSimBlockRequest: SendSimBlockRequestDTO): SendSimBlockRequestDTO
}
