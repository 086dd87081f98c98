package it.tim.mytim.features.prelogin.sections.login.sections.login

import it.tim.domain.models.BaseUiModel
import it.tim.domain.models.prelogin.SignUpLineUiModel
import it.tim.mytim.core.BaseContract
import it.tim.mytim.core.BaseController
import it.tim.mytim.features.home.HomeUiModel
import it.tim.mytim.features.prelogin.sections.legal.consents.AdobeConsentsUiModel
import it.tim.mytim.features.prelogin.sections.widget.widgetpicker.WidgetLinePickerUiModel
import it.tim.mytim.features.tracking.OrderTrackingUiModel

/**
 * Login screen contract: View lists what the screen can show or navigate to, and Presenter lists
 * the user actions and lifecycle events it receives.
 */
interface LoginContract {
    interface View : BaseContract.BaseView {
        fun hideKeyboard()
        fun showLoginError()
        fun navigateAfterLogin()
        fun showEmptyState()
        fun showRetry()
        /**
         * Wildcard type arguments let any BaseController subtype be returned, whatever its
         * presenter and model types.
         */
        fun getController(): BaseController<out BaseContract.BasePresenter, out BaseUiModel>
        fun hideLoader()
        fun initAdobe(initDataJson: String)
        fun openUrl(url: String)
        fun showHome(uiModel: HomeUiModel)
        fun showOrderTracking(uiModel: OrderTrackingUiModel)
        fun showConsents(uiModel: AdobeConsentsUiModel)
        fun showWidgetLinePicker(widgetLinePickerUiModel: WidgetLinePickerUiModel)
        fun showCta(code: String, ctaLink: String, ctaText: String)

        fun openTutorial()

        fun showSignUpLine(model: SignUpLineUiModel)
    }

    interface Presenter : BaseContract.BasePresenter {
        fun login(username: String, password: String, rememberMe: Boolean, token: String)
        fun onSignUpClicked()
        fun onForgotPasswordClicked()
        fun onCreateAccountClicked()
        /**
         * The three deeplink strings are passed separately. The flags mark whether the link came
         * from force touch or from a widget.
         */
        fun handleDeeplink(
            deeplink: String,
            deeplinkUri: String,
            deeplinkLine: String,
            fromForceTouch: Boolean,
            deeplinkFromWidget: Boolean
        )

        fun onLoginFlowFinished()
        fun handleCta(code: String, ctaLink: String, ctaText: String)

        fun onTutorialClosed()

        fun onEmailChanged(email: String)
        fun onRetryClicked()
        fun onLoginStarted()
        fun onContinueClicked()
    }
}
