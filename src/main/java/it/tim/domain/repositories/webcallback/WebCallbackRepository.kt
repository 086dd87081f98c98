package it.tim.domain.repositories.webcallback

import io.reactivex.Single
import it.tim.domain.models.webcallback.AvailabilityWebCallbackUiModel
import it.tim.domain.models.webcallback.WebCallbackResultUiModel

/**
 * Call-back requests to customer care.
 */
interface WebCallbackRepository {
    fun checkAssistanceAvailability(contextId: String, section: Int): Single<AvailabilityWebCallbackUiModel>

    fun scheduleWebCallback(phoneNumber: String, section: Int): Single<WebCallbackResultUiModel>
}
