/*
 * Presenter for the request-bonus screen whose only job is to send TrackingManager a view-tracking
 * event with a fixed page name and section.
 */
package it.tim.mytim.features.assistance.sections.requestBonus

import it.tim.mytim.core.BasePresenter
import it.tim.mytim.shared.utils.TrackingManager

class RequestBonusPresenter (view: RequestBonusContract.View, uiModel: RequestBonusUiModel) : BasePresenter<RequestBonusContract.View, RequestBonusUiModel>(view, uiModel), RequestBonusContract.Presenter {

    override fun trackDissuasion() {
        TrackingManager.trackView("dissuasione richiesta bonus", "assistenza")
    }
}
