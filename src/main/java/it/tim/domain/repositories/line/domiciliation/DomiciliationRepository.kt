package it.tim.domain.repositories.line.domiciliation

import io.reactivex.Completable
import io.reactivex.Single
import it.tim.domain.models.line.domiciliation.DomiciliationStatusResponseUiModel

interface DomiciliationRepository {
    fun getDomiciliationStatus(lineNumber: String): Single<DomiciliationStatusResponseUiModel>

    /**
     * Activate and update take the same line, iban and bic triple; every mutation here returns a
     * Completable with no result value.
     */
    fun activateDomiciliation(lineNumber: String, iban: String, bic: String): Completable

    fun confirmDomiciliationPayment(lineNumber: String, paymentId: String, traceChainId: String, txId: String): Completable

    fun deleteDomiciliation(lineNumber: String): Completable

    fun updateDomiciliation(lineNumber: String, iban: String, bic: String): Completable

}
