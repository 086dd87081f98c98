/*
 * Pairs the SIM block screen's view, which can open the TYP step or close itself, with a presenter
 * that receives both button clicks.
 */
package it.tim.mytim.features.simblock

import it.tim.domain.models.simblock.SimBlockTYPUiModel
import it.tim.mytim.core.BaseContract

interface SimBlockContract {

    interface View : BaseContract.BaseView {
        fun showSimBlockTyp(uiModel: SimBlockTYPUiModel)
        fun cancel()
    }

    interface Presenter : BaseContract.BasePresenter {
        fun onPrimaryActionClick()
        fun onSecondaryActionClick()
    }

}
