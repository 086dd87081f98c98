/*
 * Adds one call to the shared top-up SIM interactor: creating a cart to unsubscribe an offer. The
 * request DTO goes to MyLineRepository unchanged, and the repository's Single is returned without
 * mapping or scheduling.
 */
package it.tim.mytim.features.topupsim.sections.auto.section.enabled_configure

import io.reactivex.Single

import it.tim.data.datasources.remote.dto.myline.UnsubscribeOfferCreateCartRequestDTO
import it.tim.data.datasources.remote.dto.myline.UnsubscribeOfferCreateCartResponseDTO
import it.tim.domain.repositories.MyLineRepository
import it.tim.mytim.features.topupsim.TopUpSimInteractor

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TopupAutoInteractor : TopUpSimInteractor(), KoinComponent{

    /**
     * Koin resolves this lazily, on the first call to unsubscribeOffer.
     */
    private val repository: MyLineRepository by inject()

    fun unsubscribeOffer(requestModel: UnsubscribeOfferCreateCartRequestDTO): Single<UnsubscribeOfferCreateCartResponseDTO> {
        return repository.createUnsubscribeOfferCart(requestModel)
    }

}
