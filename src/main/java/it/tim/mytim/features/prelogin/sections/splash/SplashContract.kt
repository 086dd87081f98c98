package it.tim.mytim.features.prelogin.sections.splash

import android.os.Bundle
import it.tim.domain.models.BaseUiModel
import it.tim.mytim.core.BaseContract
import it.tim.mytim.core.BaseController
import it.tim.mytim.features.common.models.AppControllerDialogUiModel
import it.tim.mytim.features.home.HomeUiModel
import it.tim.mytim.features.prelogin.sections.legal.consents.AdobeConsentsUiModel
import it.tim.mytim.features.prelogin.sections.legal.termsandcondition.TermsAndConditionUiModel
import it.tim.mytim.features.prelogin.sections.login.LoginUiModel
import it.tim.mytim.features.prelogin.sections.widget.widgetpicker.WidgetLinePickerUiModel
import it.tim.mytim.pushnotification.model.PushNotificationExtra

/**
 * Contract between the splash view and its presenter
 */
interface SplashContract {
    /**
     * View
     */
    interface View : BaseContract.BaseView {
        /**
         * Show terms and conditions
         *
         * @param termsAndConditionUiModel: [TermsAndConditionUiModel]
         */

        fun showTermsAndConditions(termsAndConditionUiModel: TermsAndConditionUiModel)

        /**
         * Show login
         *
         * @param loginUiModel: [LoginUiModel]
         */
        fun showLogin(loginUiModel: LoginUiModel)

        /**
         * Hide splash
         *
         */
        fun hideSplash()

        /**
         * Show progress4
         */
        fun showProgress4()

        /**
         * Show app dialog
         *
         * @param appControllerDialogUiModel: [it.tim.mytim.features.common.models.AppControllerDialogUiModel]
         */
        fun showAppDialog(appControllerDialogUiModel: AppControllerDialogUiModel)

        /**
         * Show adobe consents
         *
         * @param adobeConsentsUiModel: [AdobeConsentsUiModel]
         */
        fun showAdobeConsents(adobeConsentsUiModel: AdobeConsentsUiModel?)

        /**
         * Show home
         *
         * @param homeUiModel: [HomeUiModel]
         */
        fun showHome(homeUiModel: HomeUiModel)

        /**
         * Controller
         *
         */
        fun getController(): BaseController<out BaseContract.BasePresenter, out BaseUiModel>

        /**
         * On permission requested
         *
         * @param requested
         */
        fun onPermissionRequested(requested: Boolean)

        /**
         * Show widget picker
         *
         * @param widgetLinePickerUiModel: [WidgetLinePickerUiModel]
         */
        fun showWidgetPicker(widgetLinePickerUiModel: WidgetLinePickerUiModel)
    }

    /**
     * Presenter
     */
    interface Presenter : BaseContract.BasePresenter {
        /**
         * Navigate to section
         *
         * @param section
         * @param deeplinkUri
         * @param sectionLine
         * @param fromForceTouch
         * @param deeplinkFromWidget
         */
        fun navigateToSection(section: String, deeplinkUri: String, sectionLine: String, fromForceTouch: Boolean, deeplinkFromWidget: Boolean)

        /**
         * Process intent extras
         *
         * @param extras
         */
        fun processIntentExtras(extras: Bundle)

        /**
         * Submit code
         *
         * @param code
         */
        fun submitCode(code: String?)

        /**
         * Validate code
         *
         * @param code
         */
        fun validateCode(code: String)

        /**
         * Check minimum version
         *
         * @param version
         */
        fun checkMinimumVersion(version: String)

        /**
         * Go to next screen
         *
         */
        fun goToNextScreen()

        /**
         * On version name loaded
         *
         * @param versionName
         */
        fun onVersionNameLoaded(versionName: String)

        /**
         * Open login flow
         *
         */
        fun openLoginFlow()

        /**
         * Check session
         *
         */
        fun checkSession()

        /**
         * On msisdn received
         *
         * @param msisdn
         */
        fun onMsisdnReceived(msisdn: String)

        /**
         * Resume startup
         *
         */
        fun resumeStartup()

        /**
         * Handle push notification
         * @param pushNotificationExtra
         */
        fun handlePushNotification(pushNotificationExtra: PushNotificationExtra)

        /**
         * Mark notification read
         *
         * @param messageId
         */
        fun markNotificationRead(messageId: String)

    }
}
