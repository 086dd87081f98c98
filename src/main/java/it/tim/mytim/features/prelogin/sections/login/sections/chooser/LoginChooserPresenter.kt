/*
 * Sends the chooser's analytics through TrackingManager: a view event for the page and a
 * "clickAction" event that carries the pressed button's label under "buttonName".
 */
package it.tim.mytim.features.prelogin.sections.login.sections.chooser

import it.tim.mytim.core.BasePresenter
import it.tim.mytim.features.prelogin.sections.login.LoginUiModel
import it.tim.mytim.shared.utils.TrackingManager

class LoginChooserPresenter(view: LoginChooserContract.View, model: LoginUiModel) :
    BasePresenter<LoginChooserContract.View, LoginUiModel>(view, model),
    LoginChooserContract.Presenter {
    override fun trackPageView() {
        TrackingManager.trackView("Pagina Snodo Non Clienti", "snodo")
    }

    override fun trackButtonClick(buttonName: String) {
        // buttonName is the button's displayed text, so the tracked names change whenever the
        // localized strings change.
        TrackingManager.dispatchAction("clickAction", "snodo", hashMapOf(
            "buttonName" to buttonName
        ))
    }
}
