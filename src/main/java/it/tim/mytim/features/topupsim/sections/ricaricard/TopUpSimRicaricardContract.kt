/*
 * Declares the view and presenter roles for a code-entry screen. The presenter takes code edits
 * and confirmation. The view answers by showing the code, toggling the confirm button and
 * returning a result.
 */
package it.tim.mytim.features.topupsim.sections.ricaricard

import it.tim.mytim.core.BaseContract
import it.tim.mytim.features.topupsim.sections.single.TopUpSimSingleUiModel

interface TopUpSimRicaricardContract {
    interface View : BaseContract.BaseView {
        fun showCode(value: String)
        fun setConfirmEnabled(value: Boolean)
        fun returnResult(simSingleUiModel: TopUpSimSingleUiModel)
    }

    interface Presenter : BaseContract.BasePresenter {
        fun trackPageView()
        fun prefillCode()
        fun onCodeChanged(code: String)
        fun confirm()
    }
}
