/*
 * Loads top-up strings and reports only completion or an error, never the strings themselves.
 */
package it.tim.domain.repositories

import io.reactivex.Completable

interface TopUpStringsRepository {
    
    fun loadTopUpStrings(): Completable
}
