/*
 * Pairs the presenter's user actions (accept, refuse, cancel) with the view callbacks that report
 * each resulting outcome back to the dialog.
 */
package it.tim.mytim.features.dashboard.sections.consent_dialog

import it.tim.mytim.core.BaseContract

interface ConsentDialogContract {

    interface Presenter : BaseContract.BasePresenter {
        fun onAcceptClicked ()
        fun onRefuseClicked ()

        fun cancel ()
    }

    interface View : BaseContract.BaseView {
        fun onConsentAccepted ()
        fun onConsentRefused ()
        fun onConsentDismissed ()
    }

}
