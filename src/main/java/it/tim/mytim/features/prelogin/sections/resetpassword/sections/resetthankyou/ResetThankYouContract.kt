/*
 * Pairs a view that can open login with a presenter that tracks the screen and handles its button.
 */
package it.tim.mytim.features.prelogin.sections.resetpassword.sections.resetthankyou

import it.tim.mytim.core.BaseContract

interface ResetThankYouContract {

    interface View : BaseContract.BaseView {

        fun navigateToLogin()
    }

    interface Presenter : BaseContract.BasePresenter {

        fun trackScreen()

        fun onFirstButtonClick()
    }
}
