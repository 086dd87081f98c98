/*
 * Declares the view and presenter sides of the land-line verification step. The presenter starts
 * the check and tracking events, and the view shows the line result, the wifi popup or an existing
 * registration.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.landline

import it.tim.domain.models.prelogin.SignUpLineUiModel
import it.tim.mytim.core.BaseContract

interface SignUpLandLineChooseMethodContract {
    interface View : BaseContract.BaseView {
        fun showLineResult(uiModel: SignUpLineUiModel)
        fun showWifiPopup()
        fun showRegistrationExists()
    }

    interface Presenter : BaseContract.BasePresenter {
        fun verifyLandLine()
        fun notifyConnectionState(isLandLineConnected: Boolean)
        fun onWifiHelpRequested()
        fun trackVerificationOptions()
        fun trackEnableWifi()
    }
}
