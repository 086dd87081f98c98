/*
 * Gives the new-request flow one call that forwards a process name and billing account id to the
 * injected fraud-check repository, returning its Completable as-is.
 */
package it.tim.mytim.features.bills.section.domiciliation.sections.ibannewrequest

import io.reactivex.Completable

import it.tim.domain.repositories.user.mdp.FraudCheckRepository
import it.tim.mytim.core.BaseInteractor

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class UserPaymentListNewDomiciliationRequestInteractor : BaseInteractor(), KoinComponent {

    /**
     * Resolved lazily through Koin on first access, so a binding must exist before checkFraud
     * runs.
     */
    private val fraudCheckRepository: FraudCheckRepository by inject()

    fun checkFraud(process: String, billingAccountId: String): Completable {
        return fraudCheckRepository.checkFraud(process, billingAccountId)
    }
}
