/*
 * Declares the two sides of the native welcome screen: the presenter handles the login request and
 * page tracking, and the view navigates to login or to biometric setup.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.welcomenative

import it.tim.domain.models.prelogin.TouchIdUiModel
import it.tim.mytim.core.BaseContract

interface SignUpNativeWelcomeContract {
    interface Presenter : BaseContract.BasePresenter {
        fun onLoginRequested(rememberMe: Boolean)

        fun trackThankYouPage()
    }

    interface View : BaseContract.BaseView {
        fun navigateToLogin(
            username: String?,
            password: String?,
            rememberMe: Boolean,
            enableFingerprint: Boolean
        )
        fun navigateToTouchId(model: TouchIdUiModel)
    }
}
