/*
 * Pairs a WebView screen that can open a saved document by path and mime type with a presenter
 * that downloads one by url.
 */
package it.tim.mytim.features.assistance.sections.search

import it.tim.mytim.common.webview.WebViewContract

interface SearchContract {

    interface View : WebViewContract.View {
        fun openDocument(filePath: String, mimeType: String)
    }

    interface Presenter : WebViewContract.Presenter {
        fun downloadDocument(url: String, mimeType: String, filename: String)
    }
}
