/*
 * Defines the presenter and view contract for a talk-to-operator request. The presenter submits or
 * cancels the request and validates phone numbers, while the view shows or hides a loader and
 * displays a thank-you model.
 */
package it.tim.mytim.features.myline.sections.unsubscribeoffer

import it.tim.mytim.core.BaseContract.BasePresenter
import it.tim.mytim.core.BaseContract.BaseView
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel

interface TalkOperatorContract {
    interface Presenter : BasePresenter {
        fun submitOperatorRequest(
            type: Int,
            number: String?
        )

        fun cancelRequest()
        fun isValidPhoneNumber(phoneNumber: String?): Boolean
    }

    interface View : BaseView {
        fun showLoader()
        fun hideLoader()
        fun showThankYou(uiModel: DisableEditThankYouUiModel)
    }
}
