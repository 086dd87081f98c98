/*
 * Contract for a line's offers, services, consents, blacklist and offer-unsubscribe flows, mostly
 * returning remote DTOs wrapped in RxJava Single or Completable. Most calls are keyed by a line
 * number or msisdn string. Offer unsubscription is split into creating a cart and confirming by
 * cart id, with separate confirm calls keyed by msisdn for the Dazn and contact-number variants.
 */
package it.tim.domain.repositories

import io.reactivex.Completable
import io.reactivex.Single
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
import it.tim.data.datasources.remote.dto.myline.UnsubscribeOfferConfirmRequestDTO
import it.tim.data.datasources.remote.dto.myline.UnsubscribeOfferConfirmResponseDTO
import it.tim.data.datasources.remote.dto.myline.UnsubscribeOfferContactNumberConfirmResponseDTO
import it.tim.data.datasources.remote.dto.myline.UnsubscribeOfferCreateCartRequestDTO
import it.tim.data.datasources.remote.dto.myline.UnsubscribeOfferCreateCartResponseDTO
import it.tim.data.datasources.remote.dto.myline.UnsubscribeOfferDaznConfirmRequestDTO
import it.tim.mytim.features.dashboard.sections.consent.ConsentStatusUiModel

interface MyLineRepository {
    /**
     * Mobile-line offers; getMyLandLineOffers is the landline counterpart with its own response
     * DTO.
     */
    fun getMyLineOffers(lineNumber: String): Single<MyLineOffersResponseDTO>

    fun getMyLandLineOffers(lineNumber: String): Single<MyLandLineOffersResponseDTO>

    /**
     * Needs a family string in addition to the line number.
     */
    fun getMyServices(lineNumber: String, family: String): Single<MyServicesResponseDTO>

    /**
     * Removes a product by id from the given msisdn and reports the generic base response.
     */
    fun unsubscribeProduct(msisdn: String, productId: String): Single<BaseResponseModel>

    /**
     * Identifies the service by an authorization id rather than a product id.
     */
    fun unsubscribeMyService(
        lineNumber: String,
        authorizationId: String
    ): Single<MyServiceUnsubscribeResponseDTO>

    /**
     * Everything travels in the request DTO; no line number is passed separately.
     */
    fun ceaseFixedOffer(requestModel: CeaseFixedOfferRequestDTO): Single<CeaseFixedOfferResponseDTO>

    /**
     * getConsent returns a DTO, while sendConsent only signals completion or an error.
     */
    fun getConsent(lineNumber: String): Single<ConsentGetResponseDTO>

    fun sendConsent(lineNumber: String, requestModel: ConsentSendRequestDTO): Completable

    /**
     * Returns the generic base response; getBlacklist fetches the line's blacklist separately.
     */
    fun sendBlacklist(
        lineNumber: String,
        requestModel: BlackListSendRequestDTO
    ): Single<BaseResponseModel>

    fun getBlacklist(lineNumber: String): Single<BlacklistResponseDTO>

    fun getMyLinePdfDelibera(msisdn: String): Single<MyLinePdfDeliberaResponseDTO>
    /**
     * Returns the created cart's response DTO; confirmUnsubscribeOffer takes a cart id plus its
     * own request DTO.
     */
    fun createUnsubscribeOfferCart(requestModel: UnsubscribeOfferCreateCartRequestDTO):
            Single<UnsubscribeOfferCreateCartResponseDTO>
    fun confirmUnsubscribeOffer(cartId: String, requestModel: UnsubscribeOfferConfirmRequestDTO):
            Single<UnsubscribeOfferConfirmResponseDTO>
    fun confirmUnsubscribeOfferDazn(
        msisdn: String,
        requestModel: UnsubscribeOfferDaznConfirmRequestDTO
    ): Single<BaseResponseModel>

    fun confirmUnsubscribeOfferContactNumber(
        msisdn: String,
        requestModel: UnsubscribeOfferContactNumberConfirmResponseDTO
    ): Single<BaseResponseModel>

    /**
     * Unlike sendConsent, this takes a list of domain consent status models instead of a request
     * DTO.
     */
    fun saveConsents(lineNumber: String, consents: List<ConsentStatusUiModel>): Completable
}
