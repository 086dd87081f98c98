/*
 * Declares a Retrofit service with two suspending calls: a POST that sends a callback request body
 * and a GET that checks availability for a given context id, each returning its decoded response
 * DTO.
 */
package it.tim.data.datasources.remote.datasources.webcallback

import it.tim.data.datasources.remote.annotations.DisableHTMLEscaping
import it.tim.data.datasources.remote.dto.webcallback.AvailabilityWebCallbackResponseDTO
import it.tim.data.datasources.remote.dto.webcallback.WebCallBackRequestDTO
import it.tim.data.datasources.remote.dto.webcallback.WebCallBackResponseDTO

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface WebCallbackDataSource {

    /**
     * The body parameter is marked DisableHTMLEscaping as well as the method itself.
     */
    @POST("api/web/callback")
    @DisableHTMLEscaping
    suspend fun sendWebCallback(
        @DisableHTMLEscaping
        @Body
        webCallbackRequest: WebCallBackRequestDTO,
    ): WebCallBackResponseDTO

    @GET("api/util/checkAssistantAvailability")
    suspend fun checkAssistantAvailability(
        @Query("contextId") contextId: String,
    ): AvailabilityWebCallbackResponseDTO
}
