/*
 * Contract for reading code identifier info and for submitting, saving or resetting a PIN.
 */
package it.tim.domain.repositories

import io.reactivex.Completable
import io.reactivex.Single
import it.tim.domain.models.user.codeidentifier.CodeIdentifierBaseUiModel

interface CodeIdentifierRepository {
    /**
     * Emits exactly one info model or an error.
     */
    fun getCodeIdentifierInfo(): Single<CodeIdentifierBaseUiModel>
    fun submitPin(pin: String): Completable
    fun savePin(pin: String): Completable
    fun resetCodeIdentifier(): Completable
}
