/*
 * Answers every MyLineDataSource call with a fixed result and holds no fields of its own. Calls
 * that fetch data ignore their arguments and pass a constant path plus the expected DTO class to
 * the inherited loadMock. The blacklist, consent and both deactivation calls return a new
 * BaseResponseModel with status "OK" at once. The paths never contain lineNumber, productId or
 * cartId, so every line, product or cart maps to the same path. Because nothing is stored here,
 * calls can come in any order.
 */
package it.tim.mytim.features.myline.network.impl

import it.tim.data.datasources.remote.datasources.line.MyLineDataSource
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
import it.tim.mytim.core.BaseMockImpl

import retrofit2.http.Body
import retrofit2.http.Path

class MyLineAPIMockImpl : BaseMockImpl(), MyLineDataSource {
    /**
     * lineNumber is never read, so any line resolves to the same path.
     */
    override suspend fun getLineOffers(lineNumber: String): MyLineOffersResponseDTO =
        loadMock("/api/v5/linea/349876556", MyLineOffersResponseDTO::class.java)

    override suspend fun getConsents(lineNumber: String): ConsentGetResponseDTO =
        loadMock("/api/349876556/consentsList", ConsentGetResponseDTO::class.java)

    override suspend fun getBlacklist(lineNumber: String): BlacklistResponseDTO =
        loadMock("/api/349876556/blacklist", BlacklistResponseDTO::class.java)

    /**
     * Returns a new BaseResponseModel with only status set to "OK". The request body is never
     * read, so this class stores no blacklist change.
     */
    override suspend fun sendBlacklist(
        @Path("msisdn") lineNumber: String,
        @Body blackListSendRequestDTO: BlackListSendRequestDTO
    ): BaseResponseModel = BaseResponseModel().apply { status = "OK" }

    /**
     * Behaves the same as sendBlacklist: the consent request is ignored and "OK" is returned.
     */
    override suspend fun sendConsents(@Path("msisdn") lineNumber: String, @Body consentSendRequestDTO: ConsentSendRequestDTO): BaseResponseModel
    = BaseResponseModel().apply { status = "OK" }

    /**
     * family is ignored as well, so asking for any family resolves to the same path.
     */
    override suspend fun getServicesByFamily(lineNumber: String, family: String): MyServicesResponseDTO =
        loadMock("/api/349876556/services/ALL/v2", MyServicesResponseDTO::class.java)

    /**
     * Neither authorizationId nor the request model goes into the path, so every unsubscribe
     * resolves to the same response.
     */
    override suspend fun unsubscribeService(
        lineNumber: String,
        authorizationId: String,
        myServiceUnsubscribeResponseModel: MyServicesUnsubscribeRequestDTO
    ): MyServiceUnsubscribeResponseDTO =
        loadMock("/api/349876556/unscribe/12", MyServiceUnsubscribeResponseDTO::class.java)


    /**
     * productId is not part of the path, so deleting any product resolves to the same response.
     */
    override suspend fun deleteMobileOffer(@Path("msisdn") lineNumber: String, @Path("productId") productId: String): BaseResponseModel =
        loadMock("/api/co/campaign/mme/offer/0773818975/1000", BaseResponseModel::class.java)

    /**
     * The request model is ignored, so the cart response never depends on what the caller put in
     * it.
     */
    override suspend fun createOfferCart(requestModel: UnsubscribeOfferCreateCartRequestDTO): UnsubscribeOfferCreateCartResponseDTO =
        loadMock("/cbe/carts/cho/mobile", UnsubscribeOfferCreateCartResponseDTO::class.java)

    /**
     * Returns "OK" at once whatever requestDTO holds; nothing is passed to loadMock.
     */
    override suspend fun requestOfferDeactivation(
        lineNumber: String,
        requestDTO: UnsubscribeOfferDaznConfirmRequestDTO
    ): BaseResponseModel =
        BaseResponseModel().apply { status = "OK" }

    /**
     * cartId is not used, so any id, including one taken from createOfferCart's response, resolves
     * to this one fixed path.
     */
    override suspend fun confirmCartChoice(
        cartId: String,
        requestModel: UnsubscribeOfferConfirmRequestDTO
    ): UnsubscribeOfferConfirmResponseDTO = loadMock(
        "/cbe/carts/EC-384540b2-cb3a-4747-9573-605baed6057a/cho/mobile",
        UnsubscribeOfferConfirmResponseDTO::class.java
    )

    /**
     * Like requestOfferDeactivation, this returns "OK" at once and never reads requestDTO.
     */
    override suspend fun confirmOfferDeactivation(
        lineNumber: String,
        requestDTO: UnsubscribeOfferContactNumberConfirmResponseDTO
    ): BaseResponseModel =
        BaseResponseModel().apply { status = "OK" }

    /**
     * requestModel is ignored, so every cease request maps to the same path.
     */
    override suspend fun ceaseFixedOffer(requestModel: CeaseFixedOfferRequestDTO): CeaseFixedOfferResponseDTO =
        loadMock("/cho-carts/cease", CeaseFixedOfferResponseDTO::class.java)

    /**
     * lineNumber is ignored here too, so every line gets the same landline offers path.
     */
    override suspend fun getLandlineOffers(lineNumber: String): MyLandLineOffersResponseDTO =
        loadMock("/api/consistenze/349876556/linea/v7/fisso", MyLandLineOffersResponseDTO::class.java)

    /**
     * lineNumber is not used, so every caller gets the response for the same fixed path.
     */
    override suspend fun getDeliberaPdf(lineNumber: String): MyLinePdfDeliberaResponseDTO =
        loadMock("/api/pdfDelibera252", MyLinePdfDeliberaResponseDTO::class.java)

}
