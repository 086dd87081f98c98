/*
 * Wraps the legal repository calls as Completables, with the repository resolved lazily through
 * Koin on first use.
 */
package it.tim.mytim.features.prelogin.sections.legal.common

import io.reactivex.Completable

import it.tim.domain.repositories.legal.LegalRepository

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LegalInteractor : KoinComponent {

    private val legalRepository by inject<LegalRepository>()

    /**
     * Passes the version to the repository unchanged, so completion or error comes from the
     * repository.
     */
    fun acceptVersion(version: String): Completable = legalRepository.acceptLegalVersion(version)

    /**
     * Sets the consents-shown flag that closes the legal flow.
     */
    fun markConsentsShown(): Completable = legalRepository.revokeLegalTerms()

}
