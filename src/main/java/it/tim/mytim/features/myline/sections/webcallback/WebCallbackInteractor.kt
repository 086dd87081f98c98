/*
 * Passes availability checks and callback scheduling straight to the injected repository and
 * returns each repository Single unchanged, with the section number carried along on both calls.
 */
package it.tim.mytim.features.myline.sections.webcallback

import io.reactivex.Single
import it.tim.domain.models.webcallback.AvailabilityWebCallbackUiModel
import it.tim.domain.models.webcallback.WebCallbackResultUiModel
import it.tim.domain.repositories.webcallback.WebCallbackRepository
import it.tim.mytim.core.BaseInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class WebCallbackInteractor : BaseInteractor(), KoinComponent {
    /**
     * Koin's inject() is lazy, so the repository is resolved on first use, and a missing binding
     * fails at that first call rather than when the interactor is built.
     */
    private val repository: WebCallbackRepository by inject()

    fun getAvailability(contextId: String, section: Int): Single<AvailabilityWebCallbackUiModel> {
        return repository.checkAssistanceAvailability(contextId, section)
    }

    fun requestWebCallback(phoneNumber: String, section: Int): Single<WebCallbackResultUiModel> {
        return repository.scheduleWebCallback(phoneNumber, section)
    }
}
