/*
 * Pairs a view and a presenter for the web callback screen: the presenter checks availability,
 * requests a callback for a number and handles confirm or close, while the view shows loading, an
 * error, a thank-you page or the number.
 */
package it.tim.mytim.features.myline.sections.webcallback

import it.tim.mytim.core.BaseContract
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel

object OfferWebCallbackContract {
    interface View : BaseContract.BaseView {
        fun showThankYou(thankYouUiModel: DisableEditThankYouUiModel)

        fun showError()

        fun showLoading()

        fun showPhoneNumber(msisdn :String?)
    }

    interface Presenter : BaseContract.BasePresenter {
        fun checkAvailability()

        fun requestCallback(phoneNumber: String)

        fun onConfirmClicked()

        fun onCloseClicked()
    }
}
