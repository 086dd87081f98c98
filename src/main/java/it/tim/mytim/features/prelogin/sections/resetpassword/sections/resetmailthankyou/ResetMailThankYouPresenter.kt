/*
 * Turns screen events into view calls and tracking calls. It holds the ResetMailThankYouUiModel
 * given at construction and reads only its username.
 */
package it.tim.mytim.features.prelogin.sections.resetpassword.sections.resetmailthankyou

import it.tim.domain.models.prelogin.ResetMailThankYouUiModel
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.shared.utils.TrackingManager

class ResetMailThankYouPresenter(view: ResetMailThankYouContract.View, model: ResetMailThankYouUiModel) : BasePresenter<ResetMailThankYouContract.View, ResetMailThankYouUiModel>(view, model), ResetMailThankYouContract.Presenter {

    override fun loadUsername() {
        // A null model or username is passed on as an empty string, so the message is still shown.
        view?.showUsername(model?.username ?: "")
    }

    override fun trackScreen() {
        TrackingManager.trackState("recupero password-controlla mail", "recupero password")
    }

    override fun onOpenMailClicked() {

        // The tracking action is sent before the picker opens.
        TrackingManager.trackAction("recuperoPassApriMail", "recupero password")
        view?.showEmailPicker()
    }

    override fun onLoginClicked() {
        view?.navigateToLogin()
    }

}
