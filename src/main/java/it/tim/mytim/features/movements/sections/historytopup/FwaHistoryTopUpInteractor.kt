/*
 * Resolves the session's selected line and then fetches either its top-up history or its top-up
 * check from the FWA top-up repository, using the raw line number as the key. Both methods chain
 * on selectedLineSingle, so a failure there reaches subscribers without any repository call.
 */
package it.tim.mytim.features.movements.sections.historytopup

import io.reactivex.Single

import it.tim.domain.models.line.fwa.FwaHistoryCheckTopUpUiModel
import it.tim.domain.models.line.fwa.FwaHistoryTopUpBaseItemUiModel
import it.tim.domain.repositories.line.fwa.FWATopUpRepository
import it.tim.mytim.core.SessionInteractor

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FwaHistoryTopUpInteractor : SessionInteractor(), KoinComponent {

    private val repository: FWATopUpRepository by inject()

    fun getFwaHistory(): Single<List<FwaHistoryTopUpBaseItemUiModel>> =
        selectedLineSingle.flatMap { selectedLine ->
            repository.getFwaTopUpHistory(selectedLine.lineNumberRaw)
        }

    fun getTopUpStatus(): Single<FwaHistoryCheckTopUpUiModel> =
        selectedLineSingle.flatMap { getSelectedLine ->
            getSelectedLine.let {
                repository.getFwaTopUpHistoryCheck(it.lineNumberRaw)
            }
        }

}
