/*
 * Collects the Retrofit calls that manage a line. They read offers, landline offers and the
 * delibera PDF, read and write consents and the blacklist, list services by family, and cancel
 * services and offers through several routes. Calls that change state return either
 * BaseResponseModel or a dedicated response DTO, and most take the line number as the msisdn path
 * segment. confirmCartChoice needs a cartId in its path that the caller must already hold, while
 * createOfferCart starts a cart with no id.
 */
package it.tim.data.datasources.remote.datasources.line

import it.tim.data.datasources.remote.dto.BaseResponseModel
import it.tim.data.datasources.remote.dto.myline.BlackListSendRequestDTO
import it.tim.data.datasources.remote.dto.myline.BlacklistResponseDTO
import it.tim.data.datasources.remote.dto.myline.CeaseFixedOfferRequestDTO
import it.tim.data.datasources.remote.dto.myline.CeaseFixedOfferResponseDTO
import it.tim.data.datasources.remote.dto.myline.ConsentGetResponseDTO
import it.tim.data.datasources.remote.dto.myline.ConsentSendRequestDTO
import it.tim.data.datasources.remote.dto.myline.MyLandLineOffersResponseDTO
import it.tim.data.datasources.remote.dto.myline.MyLineOffersResponseDTO
import it.tim.data.datasources.remote.dto.myline.MyLinePdfDeliberaResponseDTO
import it.tim.data.datasources.remote.dto.myline.MyServiceUnsubscribeResponseDTO
import it.tim.data.datasources.remote.dto.myline.MyServicesResponseDTO
import it.tim.data.datasources.remote.dto.myline.MyServicesUnsubscribeRequestDTO
import it.tim.data.datasources.remote.dto.myline.UnsubscribeOfferConfirmRequestDTO
import it.tim.data.datasources.remote.dto.myline.UnsubscribeOfferConfirmResponseDTO
import it.tim.data.datasources.remote.dto.myline.UnsubscribeOfferContactNumberConfirmResponseDTO
import it.tim.data.datasources.remote.dto.myline.UnsubscribeOfferCreateCartRequestDTO
import it.tim.data.datasources.remote.dto.myline.UnsubscribeOfferCreateCartResponseDTO
import it.tim.data.datasources.remote.dto.myline.UnsubscribeOfferDaznConfirmRequestDTO

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface MyLineDataSource {

    /**
     * Besides asking for JSON, this call sends a fixed wcb: true header, and it is the only call
     * here that does.
     */
    @GET("api/v5/linea/{msisdn}")
    @Headers("Accept: application/json", "wcb: true")
    suspend fun getLineOffers(@Path("msisdn") lineNumber: String): MyLineOffersResponseDTO

    @GET("api/pdfDelibera252/{msisdn}")
    @Headers("Accept: application/json")
    suspend fun getDeliberaPdf(@Path("msisdn") lineNumber: String): MyLinePdfDeliberaResponseDTO

    @GET("api/{msisdn}/consentsList")
    @Headers("Accept: application/json")
    suspend fun getConsents(@Path("msisdn") lineNumber: String): ConsentGetResponseDTO

    /**
     * Uses the same path as getConsents, so the HTTP method alone decides between reading and
     * writing.
     */
    @Headers("Accept: application/json")
    @POST("api/{msisdn}/consentsList")
    suspend fun sendConsents(
        @Path("msisdn") lineNumber: String,
        @Body consentSendRequestDTO: ConsentSendRequestDTO,
    ): BaseResponseModel

    @GET("api/{msisdn}/blacklist")
    @Headers("Accept: application/json")
    suspend fun getBlacklist(@Path("msisdn") lineNumber: String): BlacklistResponseDTO

    /**
     * Uses the same path as getBlacklist, and a POST with a body sends changes instead of reading
     * them.
     */
    @Headers("Accept: application/json")
    @POST("api/{msisdn}/blacklist")
    suspend fun sendBlacklist(
        @Path("msisdn") lineNumber: String,
        @Body blackListSendRequestDTO: BlackListSendRequestDTO,
    ): BaseResponseModel

    @GET("api/{msisdn}/services/{family}/v2")
    @Headers("Accept: application/json")
    suspend fun getServicesByFamily(
        @Path("msisdn") lineNumber: String,
        @Path("family") family: String,
    ): MyServicesResponseDTO

    /**
     * Takes no line number in the path, so the request body must identify what to cease.
     */
    @Headers("Accept: application/json")
    @POST("cho-carts/cease")
    suspend fun ceaseFixedOffer(@Body requestModel: CeaseFixedOfferRequestDTO): CeaseFixedOfferResponseDTO

    /**
     * Reads fixed-line offers from the v7 landline path and decodes them into
     * MyLandLineOffersResponseDTO.
     */
    @GET("api/consistenze/{msisdn}/linea/v7/fisso")
    @Headers("Accept: application/json")
    suspend fun getLandlineOffers(@Path("msisdn") lineNumber: String): MyLandLineOffersResponseDTO

    /**
     * authorizationId sits in the path after the line number and selects the service, while the
     * body is sent with PUT.
     */
    @Headers("Accept: application/json")
    @PUT("api/{msisdn}/unsubscribe/{authorizationId}")
    suspend fun unsubscribeService(
        @Path("msisdn") lineNumber: String,
        @Path("authorizationId") authorizationId: String,
        @Body myServiceUnsubscribeResponseModel: MyServicesUnsubscribeRequestDTO,
    ): MyServiceUnsubscribeResponseDTO

    @Headers("Accept: application/json")
    @POST("cbe/carts/cho/mobile")
    suspend fun createOfferCart(@Body requestModel: UnsubscribeOfferCreateCartRequestDTO): UnsubscribeOfferCreateCartResponseDTO

    /**
     * cartId is the only path value, and the body confirms the choice made on that cart.
     */
    @Headers("Accept: application/json")
    @PUT("cbe/carts/{cartId}/cho/mobile")
    suspend fun confirmCartChoice(
        @Path("cartId") cartId: String,
        @Body requestModel: UnsubscribeOfferConfirmRequestDTO,
    ): UnsubscribeOfferConfirmResponseDTO

    /**
     * Uses PUT on the mme campaign path, whereas requestOfferDeactivation below uses POST on a
     * different path.
     */
    @Headers("Accept: application/json")
    @PUT("api/co/campaign/mme/offer/{msisdn}/deactivate")
    suspend fun confirmOfferDeactivation(
        @Path("msisdn") lineNumber: String,
        @Body requestDTO: UnsubscribeOfferContactNumberConfirmResponseDTO,
    ): BaseResponseModel

    /**
     * Posts a deactivation request for the line, with a body of type
     * UnsubscribeOfferDaznConfirmRequestDTO.
     */
    @Headers("Accept: application/json")
    @POST("api/co/campaign/offer/{msisdn}/deactivation/request")
    suspend fun requestOfferDeactivation(
        @Path("msisdn") lineNumber: String,
        @Body requestDTO: UnsubscribeOfferDaznConfirmRequestDTO,
    ): BaseResponseModel

    /**
     * Removes one offer by productId. The request carries no body, so both identifiers travel in
     * the path.
     */
    @DELETE("api/co/campaign/mme/offer/{msisdn}/{productId}")
    @Headers("Accept: application/json")
    suspend fun deleteMobileOffer(
        @Path("msisdn") lineNumber: String,
        @Path("productId") productId: String,
    ): BaseResponseModel
}
