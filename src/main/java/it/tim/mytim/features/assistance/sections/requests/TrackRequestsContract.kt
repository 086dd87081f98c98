/*
 * Declares the contract between the track-requests screen and its presenter: the view opens PDFs,
 * files, external URLs and the commercial chat, while the presenter loads requests and handles
 * document and link requests from the page.
 */
package it.tim.mytim.features.assistance.sections.requests

import it.tim.domain.models.assistance.commercial.CommercialChatUiModel
import it.tim.mytim.common.webview.WebViewContract
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer.OpenPdfUiLightModel

interface TrackRequestsContract {

    interface View : WebViewContract.View {
        fun showPdfViewer(pdfViewer: OpenPdfUiLightModel)

        fun openExternalUrl(url: String)

        fun showCommercialChat(commercialChatUiModel: CommercialChatUiModel)

        fun openFile(filePath: String)
    }

    interface Presenter : WebViewContract.Presenter {

        fun onDocumentRequested(data: String?)

        fun loadRequests()

        fun prepareView()

        /**
         * storyId defaults to an empty string, not null, when the caller omits it.
         */
        fun openLinkWithStory(href: String,isAngie:Boolean,storyId:String? = "")
    }
}
