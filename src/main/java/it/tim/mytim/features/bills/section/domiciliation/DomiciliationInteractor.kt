/*
 * Runs the domiciliation repository calls for the line the session currently has selected, passing
 * that line's raw number to each request. A status read also stores its result in the session, and
 * a completed revocation clears that stored value.
 */
package it.tim.mytim.features.bills.section.domiciliation

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import it.tim.domain.models.line.domiciliation.DomiciliationStatusResponseUiModel
import it.tim.domain.repositories.line.domiciliation.DomiciliationRepository
import it.tim.mytim.core.SessionInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DomiciliationInteractor : SessionInteractor(), KoinComponent {

    private val repository by inject<DomiciliationRepository>()

    /**
     * Each access builds a new Single, so every subscription requests the status again.
     */
    val domiciliationStatus: Single<DomiciliationStatusResponseUiModel>
        get() = selectedLineSingle
                .flatMap { line ->
                    repository.getDomiciliationStatus(line.lineNumberRaw)
                }
                .map {
                    // The status is stored only on success; an error skips this map and leaves the
                    // previous session value.
                    session.domiciliationStatus = it
                    it
                }

    /**
     * A null email is sent as an empty string, as in insertDomiciliation.
     */
    fun modifyDomiciliation(iban: String, email: String?): Completable =
            selectedLineSingle
                    .flatMapCompletable { line ->
                        repository.activateDomiciliation(line.lineNumberRaw, iban, email.orEmpty())
                    }

    fun revokeDomiciliation(): Completable =
            selectedLineSingle
                    .flatMapCompletable { line ->
                        repository.deleteDomiciliation(line.lineNumberRaw)
                    }
                    // Drops the cached status once the revocation has completed
                    .andThen(CompletableSource {
                        // This runs only after the delete completes; if it fails, the error
                        // propagates and the stored status is kept.
                        session.domiciliationStatus = null
                        it.onComplete()
                    })

    fun insertDomiciliation(iban: String, email: String?): Completable =
            selectedLineSingle
                    .flatMapCompletable { line ->
                        repository.updateDomiciliation(line.lineNumberRaw, iban, email.orEmpty())
                    }

}
