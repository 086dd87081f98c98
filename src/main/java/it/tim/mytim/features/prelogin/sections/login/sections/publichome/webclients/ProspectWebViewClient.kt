/*
 * Turns WebView load failures into one no-connectivity error. The page is replaced with
 * about:blank, the loading indicator is hidden, and the controller shows the
 * No_Network_Connectivity strings. If StringsManager has no instance or no entry for that key,
 * fixed Italian text is used instead.
 */
package it.tim.mytim.features.prelogin.sections.login.sections.publichome.webclients

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import it.tim.mytim.core.BaseController
import it.tim.mytim.shared.model.ErrorStrings
import it.tim.mytim.utils.StringsManager

open class ProspectWebViewClient(val controller: BaseController<*, *>) : WebViewClient() {
    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        // HTTP errors on subresources such as images or scripts are ignored; only a failed
        // main-frame response replaces the page.
        if (request?.isForMainFrame == true) {
            view?.loadUrl("about:blank")
            controller.setLoadingVisible(false)
            controller.showError(StringsManager.getInstance()?.getErrorStrings("No_Network_Connectivity") ?: ErrorStrings(
                title = "Attenzione",
                message = "Connessione assente",
                buttonTitle = "Riprova"
            ), "No_Network_Connectivity")
        }
    }

    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        // This callback has no request to check, so every error it reports, whatever its code,
        // clears the page and shows the error.
        view?.loadUrl("about:blank")
        controller.setLoadingVisible(false)
        controller.showError(StringsManager.getInstance()?.getErrorStrings("No_Network_Connectivity") ?: ErrorStrings(
            title = "Attenzione",
            message = "Connessione assente",
            buttonTitle = "Riprova"
        ), "No_Network_Connectivity")
    }
}
