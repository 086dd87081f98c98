/*
 * Passes each call straight to the injected CodeIdentifierRepository and returns its Single or
 * Completable unchanged. Subscription, threading and error handling are therefore left to the
 * caller and to the repository.
 */
package it.tim.mytim.features.profile.sections.codeidentifier

import io.reactivex.Completable
import io.reactivex.Single
import it.tim.domain.models.user.codeidentifier.CodeIdentifierBaseUiModel
import it.tim.domain.repositories.CodeIdentifierRepository
import it.tim.mytim.core.BaseInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CodeIdentifierInteractor : BaseInteractor(), KoinComponent {

    /**
     * Koin resolves the repository lazily, on the first method call.
     */
    private val repository: CodeIdentifierRepository by inject()

    fun getCodeIdentifierInfo(): Single<CodeIdentifierBaseUiModel> =
        repository.getCodeIdentifierInfo()

    fun submitPin(pin: String): Completable =
        repository.submitPin(pin)

    fun resetCodeIdentifier(): Completable =
        repository.resetCodeIdentifier()

    fun savePin(pin: String): Completable =
        repository.savePin(pin)
}
