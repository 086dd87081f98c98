/*
 * Reports the terms screen view and the accept click to tracking with fixed labels. It also
 * forwards the privacy-info request back to its view, which owns navigation.
 */
package it.tim.mytim.features.prelogin.sections.legal.termsandcondition

import it.tim.mytim.features.prelogin.sections.legal.common.LegalPresenter
import it.tim.mytim.shared.utils.TrackingManager

class TermsAndConditionPresenter(
    view: TermsAndConditionContract.View,
    uiModel: TermsAndConditionUiModel
) : LegalPresenter<TermsAndConditionContract.View, TermsAndConditionUiModel>(
    view,
    uiModel
), TermsAndConditionContract.Presenter {

    // region Tracking

    override fun trackScreenView() {
        TrackingManager.trackView(
            page = "Termini e condizioni",
            category = "Entra in MyTIM"
        )
    }

    override fun trackAcceptClick() {
        TrackingManager.dispatchAction(
            action = "ClickButton",
            section = "Entra in MyTIM",
            data = mutableMapOf("buttonName" to "Accetto")
        )
    }

    // endregion

    // region Actions

    override fun onPrivacyInfoClicked() {
        // Does nothing when the view reference is null.
        view?.showPrivacyInfo()
    }

    // endregion
}
