/*
 * Extends the generic web view contract so the presenter can save PDF data and the view can open
 * the saved file by its path.
 */
package it.tim.mytim.features.myline.sections.move.webview

import it.tim.mytim.common.webview.WebViewContract

interface ContractDataWebViewContract {

    interface Presenter : WebViewContract.Presenter {
        fun savePdf(data: String, fileName: String)
    }

    interface View : WebViewContract.View {
        fun openPdf(path: String)
    }
}
