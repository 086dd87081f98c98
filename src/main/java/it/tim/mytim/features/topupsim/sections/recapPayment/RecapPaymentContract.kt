/*
 * Defines the contract between the recap payment screen and its presenter. The presenter loads
 * recap offers and confirms the payment, and the view shows those offers, its strings and the
 * toolbar title.
 */
package it.tim.mytim.features.topupsim.sections.recapPayment

import it.tim.domain.models.recapPayment.RecapDataUiModel
import it.tim.mytim.core.BaseContract

interface RecapPaymentContract {

    interface View : BaseContract.BaseView {
        fun showRecapOffers(recapOffers: List<RecapDataUiModel>)
        override fun hideLoading()
        override fun showMessage(message: String)
        fun initStrings()
        fun setupToolbar(text: String)
    }

    interface Presenter : BaseContract.BasePresenter {
        override fun onBackPressed()
        fun loadRecapOffers()
        fun confirmPayment()
    }
}
