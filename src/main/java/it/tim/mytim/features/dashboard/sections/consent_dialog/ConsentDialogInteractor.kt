/*
 * Forwards a line's consent choices to MyLineRepository and returns its Completable unchanged. The
 * caller subscribes to run the save and handles completion or errors.
 */
package it.tim.mytim.features.dashboard.sections.consent_dialog

import io.reactivex.Completable

import it.tim.domain.repositories.MyLineRepository
import it.tim.mytim.core.BaseInteractor
import it.tim.mytim.features.dashboard.sections.consent.ConsentStatusUiModel

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ConsentDialogInteractor
    : BaseInteractor (), KoinComponent
{
    // Resolved lazily from Koin on first access.
    private val repository: MyLineRepository by inject()

    fun saveConsents (lineNumber: String, consents: List<ConsentStatusUiModel>): Completable {
        return repository.saveConsents (lineNumber, consents)
    }


}
