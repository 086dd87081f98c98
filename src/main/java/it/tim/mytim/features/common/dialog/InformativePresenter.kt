/*
 * Handles the dialog's tracked actions. openDeeplink records the other-account button click and
 * then navigates to the link. dismiss only records a tracking state and does not navigate, and the
 * controller calls it while binding its content.
 */
package it.tim.mytim.features.common.dialog

import it.tim.mytim.core.BasePresenter
import it.tim.mytim.shared.utils.TrackingManager

class InformativePresenter(view: InformativeContract.View, model: InformativeUIModel?) : BasePresenter<InformativeContract.View, InformativeUIModel>(view, model), InformativeContract.Presenter {

    override fun openDeeplink(deeplink: String) {
        TrackingManager.dispatchAction(
                action = "ClickButton",
                section = "dashboard",
                data = hashMapOf(Pair("buttonName", "modifica_indirizzo_mail_procedi_altro_account")))
        navigateToDeeplink(deeplink)
    }

    override fun dismiss() {
        TrackingManager.dispatchState(state = "utente_loggato_con_altra_mail", section = "dashboard", data = hashMapOf())
    }
}
