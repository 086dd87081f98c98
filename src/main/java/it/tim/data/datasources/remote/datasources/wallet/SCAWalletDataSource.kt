/*
 * Covers the wallet calls around payment authentication: sending log data, fetching the
 * authentication parameters for a process, verifying a user and checking out without
 * authentication.
 */
package it.tim.data.datasources.remote.datasources.wallet

import it.tim.data.datasources.remote.dto.BaseResponseModel
import it.tim.data.datasources.remote.dto.wallet.AuthenticationParametersDTO
import it.tim.data.datasources.remote.dto.wallet.CheckOutNoAuthRequestDTO
import it.tim.data.datasources.remote.dto.wallet.CheckoutResponseDTO
import it.tim.data.datasources.remote.dto.wallet.LogApiRequestDTO
import it.tim.data.datasources.remote.dto.wallet.VerifyUserPPRequestDTO

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface SCAWalletDataSource {

    /**
     * Returns only the shared base response model, as verifyUserPP does.
     */
    @POST("api/logdata")
    suspend fun postLog(@Body request: LogApiRequestDTO): BaseResponseModel

    @GET("api/payment/getParamsForAuth")
    suspend fun getAuthParams(@Query("process") process: String): AuthenticationParametersDTO

    @POST("api/recharge/verifyuserpp")
    suspend fun verifyUserPP(@Body verifyRequest: VerifyUserPPRequestDTO): BaseResponseModel

    /**
     * The only call here with its own checkout response type rather than the base response model.
     */
    @POST("api/recharge/checkoutnoauth")
    suspend fun checkoutNoAuth(@Body checkoutRequest: CheckOutNoAuthRequestDTO): CheckoutResponseDTO
}
