/*
 * Contract for the order tracking screen: the presenter drives the view by loading a URL and
 * setting cookies, and it handles page requests to open other pages.
 */
package it.tim.mytim.features.tracking

import it.tim.mytim.common.webview.WebViewContract

interface OrderTrackingContract {

    interface View : WebViewContract.View {
        fun loadWebView(url: String)
        fun setCookies(cookieString: String)
    }

    interface Presenter : WebViewContract.Presenter {
        fun loadContent()
        fun startSession()
        fun openPage(url: String, isAngie: Boolean, storyId: String?)
    }

}
