/*
 * Passes unsubscribe and cease requests straight to the injected line repository, one repository
 * call per method, and returns each Single unchanged. The caller picks the flow: a cart
 * confirmation by cart id, confirmations or a product cancellation by line number, or a
 * fixed-offer cease.
 */
package it.tim.mytim.features.myline.sections.unsubscribeoffer

import io.reactivex.Single
import it.tim.data.datasources.remote.dto.BaseResponseModel
import it.tim.data.datasources.remote.dto.myline.CeaseFixedOfferRequestDTO
import it.tim.data.datasources.remote.dto.myline.CeaseFixedOfferResponseDTO
import it.tim.data.datasources.remote.dto.myline.UnsubscribeOfferConfirmRequestDTO
import it.tim.data.datasources.remote.dto.myline.UnsubscribeOfferConfirmResponseDTO
import it.tim.data.datasources.remote.dto.myline.UnsubscribeOfferContactNumberConfirmResponseDTO
import it.tim.data.datasources.remote.dto.myline.UnsubscribeOfferDaznConfirmRequestDTO
import it.tim.domain.repositories.MyLineRepository
import it.tim.mytim.core.BaseInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ConfirmUnsubscribeOfferInteractor : BaseInteractor(), KoinComponent {
    /**
     * Koin injects this lazily, so it is resolved on the first call to any method here.
     */
    private val myLineRepository: MyLineRepository by inject()

    fun confirmUnsubscribeCart(cartId: String, requestModel: UnsubscribeOfferConfirmRequestDTO): Single<UnsubscribeOfferConfirmResponseDTO> {
        return myLineRepository.confirmUnsubscribeOffer(cartId, requestModel)
    }

    fun confirmContactNumberUnsubscribe(lineNumber: String, requestModel: UnsubscribeOfferContactNumberConfirmResponseDTO): Single<BaseResponseModel> {
        return myLineRepository.confirmUnsubscribeOfferContactNumber(lineNumber, requestModel)
    }

    /**
     * Takes the product id as a plain string rather than as a request model.
     */
    fun cancelProductOffer(lineNumber: String, productId: String): Single<BaseResponseModel> {
        return myLineRepository.unsubscribeProduct(lineNumber, productId)
    }

    /**
     * Takes no line number or cart id, so anything that identifies the offer must already be in
     * the request model.
     */
    fun ceaseFixedOffer(requestModel: CeaseFixedOfferRequestDTO): Single<CeaseFixedOfferResponseDTO> {
        return myLineRepository.ceaseFixedOffer(requestModel)
    }

    fun confirmDaznUnsubscribe(lineNumber: String, requestModel: UnsubscribeOfferDaznConfirmRequestDTO): Single<BaseResponseModel> {
        return myLineRepository.confirmUnsubscribeOfferDazn(lineNumber, requestModel)
    }
}
