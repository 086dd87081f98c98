/*
 * Pairs a view that loads URLs and steps back or closes with a presenter that loads the banner and
 * handles close.
 */
package it.tim.mytim.features.topupsim.sections.topupautobannerww

import it.tim.mytim.core.BaseContract

interface TopUpAutoBannerWebViewContract {
    interface View : BaseContract.BaseView {
        fun loadUrl(url: String)
        fun goBackInWebViewOrClose()
    }

    interface Presenter : BaseContract.BasePresenter {
        fun loadBanner()
        fun onCloseClicked()
    }
}
