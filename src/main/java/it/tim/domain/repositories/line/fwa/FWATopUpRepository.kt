/*
 * Declares two FWA top-up lookups for a line number: the history as a list of base items, and a
 * separate history check model.
 */
package it.tim.domain.repositories.line.fwa

import io.reactivex.Single
import it.tim.domain.models.line.fwa.FwaHistoryCheckTopUpUiModel
import it.tim.domain.models.line.fwa.FwaHistoryTopUpBaseItemUiModel

interface FWATopUpRepository {

    /**
     * An empty list is a valid emitted value, distinct from an error.
     */
    fun getFwaTopUpHistory(lineNumber: String): Single<List<FwaHistoryTopUpBaseItemUiModel>>

    fun getFwaTopUpHistoryCheck(lineNumber: String): Single<FwaHistoryCheckTopUpUiModel>
}
