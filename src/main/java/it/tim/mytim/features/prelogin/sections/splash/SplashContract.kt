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
         * Show Touch ID input
         */
        fun showTouchIdInput()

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
        fun showAdobeConsents(adobeConsentsUiModel: AdobeConsentsUiModel)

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
        val controller: BaseController<*, *>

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
        fun navigateToSection(section: String?, deeplinkUri: String, sectionLine: String?, fromForceTouch: Boolean, deeplinkFromWidget: Boolean)

        /**
         * Process intent extras
         *
         * @param extras
         */
        fun processIntentExtras(extras: Bundle?)

        /**
         * Handle the code of a closed dialog
         *
         * @param code
         */
        fun handleDialogCode(code: String?)

        /**
         * Validate code
         *
         * @param code
         */
        fun validateCode(code: String?)

        /**
         * Check minimum version
         *
         * @param version
         */
        fun validateVersion(version: String)

        /**
         * Go to next screen: lines, then home (or widget picker, consents)
         *
         */
        fun getConsistencesAndGoToHome()

        /**
         * On version name loaded: remote configuration and start gates
         *
         * @param versionName
         */
        fun initializeApp(versionName: String)

        /**
         * Check session, then login or home
         *
         */
        fun checkSessionAndLogin()

        /**
         * Legal gate (terms and conditions, consents), then permissions
         *
         */
        fun checkOnBoardingAndTermsAndConditions()

        /**
         * Record that the permissions were requested
         *
         */
        fun updatePermissionRequestFlag()

        /**
         * Track the permission states
         *
         */
        fun trackPermissions()

        /**
         * On msisdn received
         *
         * @param msisdn
         */
        fun onMsisdnReceived(msisdn: String?)

        /**
         * Resume startup: images, then the legal gate
         *
         */
        fun downloadZipImages()

        /**
         * Handle push notification
         * @param pushNotificationExtra
         */
        fun handlePushNotification(pushNotificationExtra: PushNotificationExtra?)

        /**
         * Mark notification read
         *
         * @param messageId
         */
        fun markNotificationRead(messageId: String?)

    }
}
