/*
 * Declares the calls between the top-up history page and its presenter: the presenter loads the
 * history and the top-up check, and the view shows items, a check result, an error or the empty
 * state.
 */
package it.tim.mytim.features.movements.sections.historytopup

import it.tim.domain.models.line.fwa.FwaHistoryCheckTopUpUiModel
import it.tim.domain.models.line.fwa.FwaHistoryTopUpBaseItemUiModel
import it.tim.mytim.core.BaseContract

interface FwaHistoryTopUpContract {

    interface View : BaseContract.BaseView {
        fun showCheckTopUp(model: FwaHistoryCheckTopUpUiModel)
        fun showHistoryItems(items: List<FwaHistoryTopUpBaseItemUiModel>)
        fun showHistoryError()
        /**
         * Restates showEmptyState from BaseView as part of this contract.
         */
        override fun showEmptyState()
    }

    interface Presenter : BaseContract.BasePresenter {
        fun loadHistory()
        fun loadCheckTopUp()
    }
}
