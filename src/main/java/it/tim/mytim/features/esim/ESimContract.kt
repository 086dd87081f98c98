/*
 * Pairs a view that displays an eSIM model with a presenter that fetches its QR code.
 */
package it.tim.mytim.features.esim

import it.tim.mytim.core.BaseContract

interface ESimContract {

    interface View : BaseContract.BaseView {
        fun showESim(response: ESimUiModel)
    }

    interface Presenter : BaseContract.BasePresenter {
        fun fetchQrCode()
        override fun onViewReady()
    }
}
