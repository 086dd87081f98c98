/*
 * Reports a screen view to tracking and forwards the button click to the view's login navigation.
 */
package it.tim.mytim.features.prelogin.sections.resetpassword.sections.resetthankyou

import it.tim.domain.models.prelogin.ResetThankYouUiModel
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.shared.utils.TrackingManager

class ResetThankYouPresenter(
    view: ResetThankYouContract.View,
    model: ResetThankYouUiModel
) : BasePresenter<ResetThankYouContract.View, ResetThankYouUiModel>(view, model), ResetThankYouContract.Presenter {

    override fun trackScreen() {
        // Sends fixed page labels with an empty parameter map, once per bindView.
        TrackingManager.sendTargetRequest("recupero password-sms", "recupero password", mutableMapOf())
    }

    override fun onFirstButtonClick() {
        view?.navigateToLogin()
    }
}
