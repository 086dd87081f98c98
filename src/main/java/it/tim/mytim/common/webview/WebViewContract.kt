/*
 * Declares the view and presenter halves of the contract for a WebView screen. The presenter
 * drives the page and reacts to calls coming from it. The view renders the page, titles and
 * errors, and handles navigation.
 */
package it.tim.mytim.common.webview

import com.google.gson.JsonObject

import it.tim.mytim.core.BaseContract

interface WebViewContract {


    interface View : BaseContract.BaseView {
        fun loadUrl(url: String)

        fun loadUrlOnUiThread(url: String)

        override fun navigateBack()

        fun setTitle(title: String)

        /**
         * Every argument has a default, so callers pass only the fields they need.
         */
        fun showError(
            upperTitle: String = "",
            title: String = "",
            message: String = "",
            buttonMessage: String = "",
            code: String? = null,
            showCloseButton: Boolean = true,
            ctaLink: String? = null,
            ctaText: String? = null
        )

        fun navigateHome()
        fun disableBackNavigation()
    }

    interface Presenter : BaseContract.BasePresenter {
        fun loadUrl(url: String)
        /**
         * Has an empty default body, so presenters that ignore session data need not override it.
         */
        fun sendSessionParameters(data: String) {}
        fun sendInitParameters(offerTechnicalDetails: JsonObject? = null, oloCode: String? = null)
        fun setTitle(title: String)

        fun onPageReady()
        fun navigateHome()
        fun disableBackNavigation()
        fun navigateBack()
    }

}
