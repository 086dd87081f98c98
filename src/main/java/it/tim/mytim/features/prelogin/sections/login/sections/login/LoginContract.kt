/*
 * Declares the login screen's contract: View is what the presenter drives, covering web view
 * loading and data, error display, and navigation to sign-up, password reset, order tracking,
 * consents, the widget line picker and home, while Presenter takes the screen's user actions and
 * its load, auto-login and tracking requests.
 */
package it.tim.mytim.features.prelogin.sections.login.sections.login

import it.tim.domain.models.prelogin.SignUpLineUiModel
import it.tim.mytim.core.BaseContract
import it.tim.mytim.core.BaseController
import it.tim.mytim.features.home.HomeUiModel
import it.tim.mytim.features.prelogin.sections.legal.consents.AdobeConsentsUiModel
import it.tim.mytim.features.prelogin.sections.widget.widgetpicker.WidgetLinePickerUiModel
import it.tim.mytim.features.tracking.OrderTrackingUiModel

interface LoginContract {
    interface View : BaseContract.BaseView {
        /**
         * Any BaseController subtype can be returned, whatever its presenter and model types.
         */
        fun getBaseController(): BaseController<*, *>
        fun onSectionSwitchRequested()
        fun sendInitDataToWebView(initDataJson: String)
        fun reloadWebView()
        fun loadUrl(url: String)
        fun showLoginError()
        /**
         * Code, link and text may each be null; they are the same three values that
         * Presenter.onErrorCtaClicked accepts.
         */
        fun showErrorWithCta(code: String?, ctaLink: String?, ctaText: String?)
        fun resetAndShowSignUp()
        fun showSignUpConfirmIdentity()
        fun showOrderTracking(uiModel: OrderTrackingUiModel)
        /**
         * The sign-up line, widget picker, consents and home methods all accept a null model,
         * unlike showOrderTracking.
         */
        fun showSignUpLine(model: SignUpLineUiModel?)
        fun showTouchId()
        fun showResetPassword()
        fun showWidgetLinePicker(widgetLinePickerUiModel: WidgetLinePickerUiModel?)
        fun showAdobeConsents(uiModel: AdobeConsentsUiModel?)
        fun showHome(uiModel: HomeUiModel?)
    }

    interface Presenter : BaseContract.BasePresenter {
        fun login(username: String, password: String, rememberMe: Boolean, token: String)
        fun goToSignUp()
        fun goToResetPassword()
        fun goToResendCredentials(email: String)
        fun onErrorCtaClicked(code: String?, ctaLink: String?, ctaText: String?)
        fun onExploreClicked()
        fun onOrderTrackingClicked()
        /**
         * Every deeplink string may be null, while the force-touch and widget origins are always
         * passed as non-null flags.
         */
        fun setDeeplink(
            deeplink: String?,
            deeplinkUri: String?,
            deeplinkLine: String?,
            fromForceTouch: Boolean,
            deeplinkFromWidget: Boolean
        )

        fun loadLoginInitData()
        fun checkAutoLogin()
        fun getConsistencesAndGoToHome()
        fun loadData()
        fun trackPage()
    }
}
