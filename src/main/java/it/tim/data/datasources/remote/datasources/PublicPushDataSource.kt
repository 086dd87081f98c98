/*
 * Declares a single POST that registers for push notifications with a PushRequestDTO. It uses the
 * same request and response types as the login and logout push calls in PushDataSource.
 */
package it.tim.data.datasources.remote.datasources

import it.tim.data.datasources.remote.dto.PushRequestDTO
import it.tim.data.datasources.remote.dto.PushResponseDTO

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface PublicPushDataSource {

    @POST("api/push/notification/registration")
    @Headers("Accept: application/json")
    suspend fun registerPush(@Body requestModel: PushRequestDTO): PushResponseDTO

}
