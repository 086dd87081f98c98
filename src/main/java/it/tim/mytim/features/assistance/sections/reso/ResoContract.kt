/*
 * Declares the view and presenter roles for this web screen. The presenter adds start-up,
 * initial-load and open-URL calls to the shared web-view contract.
 */
package it.tim.mytim.features.assistance.sections.reso

import it.tim.mytim.common.webview.WebViewContract

interface ResoContract {

    interface View : WebViewContract.View

    interface Presenter : WebViewContract.Presenter {
        fun onViewCreated()
        fun loadInitialUrl()
        fun openGenericUrl(url: String, isAngie: Boolean, storyId: String?)
    }
}
