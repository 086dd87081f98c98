/*
 * Declares the PIN dialog's view and presenter roles; the presenter offers only tracking calls for
 * showing and closing.
 */
package it.tim.mytim.features.profile.sections.codeidentifier.sections.dialogshow

import it.tim.mytim.core.BaseContract

interface ShowPinDialogContract {

    interface View : BaseContract.BaseView

    interface Presenter : BaseContract.BasePresenter {
        // Tracking
        fun trackPinDialogClose()
        fun trackPinDialogShow()
    }

}
