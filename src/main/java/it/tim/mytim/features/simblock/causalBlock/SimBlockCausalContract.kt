/*
 * Declares the view and presenter for choosing a block option: the presenter loads data, records a
 * selection and confirms, and the view shows selection content and block state.
 */
package it.tim.mytim.features.simblock.causalBlock

import it.tim.domain.models.simblock.SimBlockContent
import it.tim.domain.models.simblock.SimBlockUiModel
import it.tim.mytim.core.BaseContract

interface SimBlockCausalContract {
    interface View : BaseContract.BaseView {
        fun showSelection(content: SimBlockContent.SelectionUiModel)
        fun showSimBlockState(uiModel: SimBlockUiModel)
    }

    interface Presenter : BaseContract.BasePresenter {
        fun selectOption(option: SimBlockContent.OptionUiModel)
        fun onConfirm()
        fun loadData()
    }
}
