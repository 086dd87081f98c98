/*
 * Declares legal-terms calls: a Single that reports whether the terms are accepted, and
 * Completables to accept the terms, accept a given version string, or revoke them.
 */
package it.tim.domain.repositories.legal

import io.reactivex.Completable
import io.reactivex.Single

interface LegalRepository {
    fun isLegalAccepted(): Single<Boolean>
    fun acceptLegalTerms(): Completable

    fun acceptLegalVersion(version: String): Completable
    fun revokeLegalTerms(): Completable
}
