/*
 * Posts to auth/token/create to get a third-party token.
 */
package it.tim.data.datasources.remote.datasources.thirdpart

import it.tim.data.datasources.remote.dto.thirdpart.RequestGetThirdPartTokenDTO
import it.tim.data.datasources.remote.dto.thirdpart.ResponseThirdPartTokenDTO

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface ThirdPartAuthDataSource {

    /**
     * Every argument has a default. Retrofit leaves a null header or query value out of the
     * request, and the body defaults to a freshly built DTO.
     */
    @POST("auth/token/create")
    suspend fun getToken(
        @Header("device-id") deviceId: String? = null,
        @Query("aud") audience: String? = null,
        @Body canvasTokenDTO: RequestGetThirdPartTokenDTO = RequestGetThirdPartTokenDTO(),
    ): ResponseThirdPartTokenDTO
}
