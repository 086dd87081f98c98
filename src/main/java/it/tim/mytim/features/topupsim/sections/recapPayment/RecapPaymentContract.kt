package it.tim.mytim.features.topupsim.sections.recapPayment

import it.tim.domain.models.recapPayment.RecapDataUiModel
import it.tim.mytim.core.BaseContract

interface RecapPaymentContract {

    interface View : BaseContract.BaseView {
        fun showRecapOffers(recapOffers: List<RecapDataUiModel>)
        fun hideLoading()
        fun showMessage(message: String)
    }

    /**
     * Actions the view forwards: back navigation, loading recap offers and confirming payment.
     */
    interface Presenter : BaseContract.BasePresenter {
        fun onBackPressed()
        fun loadRecapOffers()
        fun confirmPayment()
    }
}
