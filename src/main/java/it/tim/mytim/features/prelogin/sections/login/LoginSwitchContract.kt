/*
 * Defines how the login switch screen and its presenter talk to each other. The presenter decides
 * which LoginSection or order-tracking screen to show. The view reports open, close, back,
 * sign-up, deep-link and restored-state events to it.
 */
package it.tim.mytim.features.prelogin.sections.login

import android.os.Bundle
import it.tim.domain.models.prelogin.LoginSection
import it.tim.mytim.core.BaseContract
import it.tim.mytim.features.tracking.OrderTrackingUiModel

interface LoginSwitchContract {
    interface View : BaseContract.BaseView {
        /**
         * Returns whether the section was shown; replace forces swapping the current section.
         */
        fun showSection(section: LoginSection, replace: Boolean = false): Boolean
        fun showOrderTracking(uiModel: OrderTrackingUiModel)
    }

    interface Presenter : BaseContract.BasePresenter {
        fun onSectionOpenRequested()
        fun onCloseRequested()
        fun onBackRequested()
        fun onSignUpRequested()
        fun onDeeplink(
            deeplink: String?,
            deeplinkUri: String?,
            deeplinkLine: String?,
            fromForceTouch: Boolean,
            deeplinkFromWidget: Boolean
        )
        fun onRestoreState(stateExtras: Bundle?)
    }
}
