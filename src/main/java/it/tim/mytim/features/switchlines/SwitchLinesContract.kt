/*
 * Defines the view and presenter roles for the line-switching screen. The presenter loads lines
 * and reacts to clicks, favourite choices and renames, while the view shows the list, an error,
 * the selected line or a switch confirmation.
 */
package it.tim.mytim.features.switchlines

import it.tim.domain.models.common.ConsistenceLineUiModel
import it.tim.domain.models.switchlines.SwitchLineItemUiModel
import it.tim.mytim.core.BaseContract

interface SwitchLinesContract {

    interface View : BaseContract.BaseView {
        fun showLines(data: List<SwitchLineItemUiModel>)
        fun showError()
        fun showLineSelected(consistenceLineUiModel: ConsistenceLineUiModel)
        fun showSwitchConfirmation(consistenceLineUiModel: ConsistenceLineUiModel)
    }

    interface Presenter : BaseContract.BasePresenter {
        fun loadLines()
        fun onLineClicked(consistenceLineUiModel: ConsistenceLineUiModel)
        fun onFavouriteChoice(line: ConsistenceLineUiModel)
        /**
         * The nullable return means callers must handle the absence of a selected line.
         */
        fun getSelectedLine(): ConsistenceLineUiModel?
        fun onLineRenamed(consistenceLine: ConsistenceLineUiModel)
        fun loadData()
        fun trackButtonClick(buttonName: String)
    }
}
