/*
 * Declares the Retrofit calls that bind a push registration to login and logout, acknowledge a
 * campaign notification for a line, and read the consents stored under a uuid. Login and logout
 * share PushRequestDTO, and every call asks for JSON.
 */
package it.tim.data.datasources.remote.datasources

import it.tim.data.datasources.remote.dto.PushAckRequestDTO
import it.tim.data.datasources.remote.dto.PushConsentsResponseDTO
import it.tim.data.datasources.remote.dto.PushRequestDTO
import it.tim.data.datasources.remote.dto.PushResponseDTO

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface PushDataSource {

    @Headers("Accept: application/json")
    @POST("api/push/notification/login")
    suspend fun loginPush(@Body requestModel: PushRequestDTO): PushResponseDTO

    @Headers("Accept: application/json")
    @POST("api/push/notification/logout")
    suspend fun logoutPush(@Body requestModel: PushRequestDTO): PushResponseDTO

    /**
     * The line is placed in the path as numLinea, and the acknowledgement details travel in the
     * body.
     */
    @Headers("Accept: application/json")
    @POST("api/co/campaign/notification/{numLinea}/send")
    suspend fun sendNotificationAck(
        @Path("numLinea") numLinea: String,
        @Body requestModel: PushAckRequestDTO
    ): PushResponseDTO

    /**
     * The uuid is inserted into the path as given.
     */
    @Headers("Accept: application/json")
    @GET("api/push/notification/consents/{uuid}")
    suspend fun getConsents(@Path("uuid") uuid: String): PushConsentsResponseDTO

}
