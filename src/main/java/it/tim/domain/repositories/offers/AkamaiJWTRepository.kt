/*
 * Declares one call that yields the Akamai JWT for a line number as a String.
 */
package it.tim.domain.repositories.offers

import io.reactivex.Single

interface AkamaiJWTRepository {
    fun getAkamaiJwt(lineNumber: String) : Single<String>
}
