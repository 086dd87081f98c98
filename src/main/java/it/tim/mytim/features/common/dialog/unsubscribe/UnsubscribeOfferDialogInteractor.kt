/*
 * Passes an unsubscribe-offer cart request to the Koin-injected MyLineRepository and returns its
 * Single as is, so subscribing and error handling fall to the caller.
 */
package it.tim.mytim.features.common.dialog.unsubscribe

import io.reactivex.Single
import it.tim.data.datasources.remote.dto.myline.UnsubscribeOfferCreateCartRequestDTO
import it.tim.data.datasources.remote.dto.myline.UnsubscribeOfferCreateCartResponseDTO
import it.tim.domain.repositories.MyLineRepository
import it.tim.mytim.core.SessionInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class UnsubscribeOfferDialogInteractor : SessionInteractor(), KoinComponent {

    /**
     * Resolved lazily by Koin on first use, which happens inside createCart.
     */
    private val repository: MyLineRepository by inject()

    fun createCart(requestModel: UnsubscribeOfferCreateCartRequestDTO): Single<UnsubscribeOfferCreateCartResponseDTO> {
        return getMyLineRepository().createUnsubscribeOfferCart(requestModel)
    }

    private fun getMyLineRepository() = repository
}
