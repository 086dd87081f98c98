/*
 * Declares the two sides of the sign-up welcome step: the presenter reacts to the view being ready
 * and to the continue action, and the view performs one of three navigations.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.welcome

import it.tim.domain.models.BaseUiModel
import it.tim.domain.models.prelogin.TouchIdUiModel
import it.tim.mytim.core.BaseContract
import it.tim.mytim.core.BaseController

interface SignUpWelcomeContract {
    interface View : BaseContract.BaseView {
        fun navigateToLogin(username: String?, password: String?, rememberMe: Boolean, enableFingerprint: Boolean)
        fun navigateToTouchId(model: TouchIdUiModel?)
        fun navigateToHome()
        fun asController(): BaseController<out BaseContract.BasePresenter, out BaseUiModel>
    }

    interface Presenter : BaseContract.BasePresenter {
        override fun onViewReady()
        /**
         * Receives the remember-me checkbox state as it was when the continue button was tapped.
         */
        fun onContinue(rememberMe: Boolean)
    }
}
