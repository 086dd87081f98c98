/*
 * Declares the Retrofit calls for SIM top-up: the amount list, the auto-recharge status,
 * activation and offer, Ricaricard submission, checkout and the trial-line lookup. Most calls are
 * keyed by a line number passed in the path as msisdn. Every call asks for JSON and suspends until
 * its decoded response arrives.
 */
package it.tim.data.datasources.remote.datasources

import it.tim.data.datasources.remote.dto.prelogin.AmountResponseDTO
import it.tim.data.datasources.remote.dto.topup.TrialLineResponseDTO
import it.tim.data.datasources.remote.dto.wallet.CheckoutResponseDTO
import it.tim.mytim.features.topupsim.network.models.request.CheckoutRequestModel
import it.tim.mytim.features.topupsim.network.models.request.RicaricardRequestModel
import it.tim.mytim.features.topupsim.network.models.response.RicaricardResponseModel
import it.tim.mytim.features.topupsim.sections.auto.network.model.request.ActivateArRequestModel
import it.tim.mytim.features.topupsim.sections.auto.network.model.response.ActivateArResponseModel
import it.tim.mytim.features.topupsim.sections.auto.network.model.response.CheckRAByLineResponseModel
import it.tim.mytim.features.topupsim.sections.auto.network.model.response.TopupAutoCatalogoResponseModel

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface TopUpDataSource {

    @Headers("Accept: application/json")
    @GET("api/topup/amounts")
    suspend fun getAmounts(): AmountResponseDTO

    @Headers("Accept: application/json")
    @GET("api/autorecharge/checkARbyLine/{msisdn}")
    suspend fun checkAutoRecharge(@Path("msisdn") msisdn: String): CheckRAByLineResponseModel

    /**
     * Both msisdn and type fill path segments, so a type value that does not match a server route
     * fails at the server, not in Retrofit.
     */
    @Headers("Accept: application/json")
    @PUT("api/autorecharge/{msisdn}/{type}")
    suspend fun activateAutoRecharge(
        @Path("msisdn") msisdn: String,
        @Path("type") type: String,
        @Body requestModel: ActivateArRequestModel
    ): ActivateArResponseModel

    /**
     * The Kotlin parameter is serviceCode, but it is sent as the ginoOfferCode query parameter.
     */
    @Headers("Accept: application/json")
    @GET("api/co/catalogo/autoRecharge/offer")
    suspend fun getAutoRechargeOffer(@Query("ginoOfferCode") serviceCode: String): TopupAutoCatalogoResponseModel

    @Headers("Accept: application/json")
    @POST("api/topup/ricaricard")
    suspend fun submitRicaricard(@Body requestModel: RicaricardRequestModel): RicaricardResponseModel

    /**
     * Checkout takes a CheckoutRequestModel from the top-up feature but decodes into the wallet's
     * CheckoutResponseDTO.
     */
    @Headers("Accept: application/json")
    @POST("api/recharge/checkout")
    suspend fun checkout(@Body requestModel: CheckoutRequestModel): CheckoutResponseDTO

    @GET("api/trial/linea/{msisdn}")
    @Headers("Accept: application/json")
    suspend fun getTrialLine(@Path("msisdn") msisdn: String): TrialLineResponseDTO
}
