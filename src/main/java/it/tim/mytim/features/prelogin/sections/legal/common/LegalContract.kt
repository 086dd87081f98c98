/*
 * Declares the view and presenter pair for a legal step. The presenter receives view-ready,
 * accept, decline and accept-tracking events. The view answers by navigating to home or login,
 * starting the biometric check, or opening the step's dialog.
 */
package it.tim.mytim.features.prelogin.sections.legal.common

import it.tim.domain.models.BaseUiModel
import it.tim.mytim.core.BaseContract
import it.tim.mytim.core.MyTIMBaseController
import it.tim.mytim.features.home.HomeUiModel
import it.tim.mytim.features.prelogin.sections.login.LoginUiModel

interface LegalContract {

    interface View : BaseContract.BaseView {
        fun goToHome(uiModel: HomeUiModel?)
        fun goToLogin(uiModel: LoginUiModel? = null)
        fun startBiometricOrAccept()
        /**
         * Gives the presenter the view as a base controller.
         */
        fun toBaseController(): MyTIMBaseController<out BaseContract.BasePresenter, out BaseUiModel>
        fun onDialogConfirmed()
    }

    interface Presenter : BaseContract.BasePresenter {
        override fun onViewReady()
        fun onAccepted()
        fun onDeclined()
        fun trackAcceptClick()
    }

}
