package it.tim.domain.repositories.user.mdp

import io.reactivex.Completable

/**
 * Fraud check of a payment method.
 */
interface FraudCheckRepository {
    fun checkFraud(process: String, billingAccountId: String): Completable
}
