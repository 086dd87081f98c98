/*
 * Hosts the track-requests page in a WebView and turns its requests into native navigation.
 * createPresenter reads the TrackRequestsUiModel from the "DATA" bundle entry and hands it to the
 * presenter, and onCreateView then asks that presenter to prepare the view and load requests.
 * initializeWebView enables JavaScript and DOM storage and registers eight JavaScript interfaces,
 * each bound to the presenter. It also sends download URLs to the activity's openUrl. A back press
 * is first offered to the page's tapOnBack(), and its result decides between going back in WebView
 * history, popping the controller, or doing nothing.
 */
package it.tim.mytim.features.assistance.sections.requests

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.content.FileProvider
import it.tim.domain.models.assistance.commercial.CommercialChatUiModel
import it.tim.domain.models.assistance.requests.TrackRequestsSubSections
import it.tim.domain.models.assistance.requests.TrackRequestsUiModel
import it.tim.mytim.common.webview.WebViewController
import it.tim.mytim.common.webview.jsinterfaces.CloseWebViewInterface
import it.tim.mytim.common.webview.jsinterfaces.GoToHomeInterface
import it.tim.mytim.common.webview.jsinterfaces.JSInterface
import it.tim.mytim.common.webview.jsinterfaces.SendInitParametersInterface
import it.tim.mytim.common.webview.jsinterfaces.SendSessionParametersInterface
import it.tim.mytim.common.webview.jsinterfaces.SetPageTitleInterface
import it.tim.mytim.common.webview.jsinterfaces.TaskInterface
import it.tim.mytim.common.webview.webclients.MyTimWebChromeClient
import it.tim.mytim.common.webview.webclients.MyTimWebViewClient
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.openUriWithType
import it.tim.mytim.extensions.openUrl
import it.tim.mytim.extensions.pushToAncestorsOrSelf
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.assistance.sections.commercialChat.CommercialChatController
import it.tim.mytim.features.assistance.sections.requests.jsinterfaces.OpenDocumentByIdInterface
import it.tim.mytim.features.assistance.sections.requests.jsinterfaces.OpenGenericUrl
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer.OpenPdfUiLightModel
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer.SimplePdfViewerController
import java.io.File

class TrackRequestsController(args: Bundle? = null) : WebViewController<TrackRequestsContract.Presenter, TrackRequestsUiModel>(args), TrackRequestsContract.View {

    companion object {
        private val TAG = TrackRequestsController::class.java.simpleName

        /**
         * The model travels as the constructor's args bundle, which createPresenter reads back.
         */
        fun create(uiModel: TrackRequestsUiModel) = TrackRequestsController(uiModel.toBundle())

        // The page's tapOnBack() result decides whether native back navigation happens
        private fun tapOnBack(controller: TrackRequestsController) {
            // The callback gets the script result as a string; a null result, or any result not
            // containing "false", lets native back navigation go ahead.
            controller.binding?.webView?.evaluateJavascript("javascript:tapOnBack()") {
                if (it == null || !it.contains("false")) {
                    // WebView history is used only for a generic visit: a blank requestId, section
                    // UNKNOWN, and a WebView that can go back. For example, with requestId "42"
                    // the controller is always popped, even when history exists.
                    if (controller.uiModel.requestId.isBlank() && TrackRequestsSubSections.UNKNOWN == controller.uiModel.section && (controller.binding?.webView?.canGoBack() == true))
                        controller.binding?.webView?.goBack()
                    else
                        controller.router.popController(controller)
                }
            }
        }

        /**
         * Of the five listener values, only url is used, and it is passed to the activity's
         * openUrl.
         */
        private fun onDownloadRequested(
            activity: Activity,
            url: String,
            contentDisposition: String?,
            mimeType: String?,
            contentLength: String?,
            contentDisposition2: Long
        ) = activity.openUrl(url)
    }

    override fun createPresenter(args: Bundle?): TrackRequestsContract.Presenter {
        // A missing bundle or "DATA" entry falls back to a reflective newInstance, which needs a
        // public no-argument constructor. uiModel must be set here, before the presenter is built,
        // because the presenter receives it.
        uiModel = args?.getParcelableCompat("DATA", TrackRequestsUiModel::class.java)
            ?: TrackRequestsUiModel::class.java.newInstance()

        return TrackRequestsPresenter(this, uiModel)
    }

    override fun showPdfViewer(pdfViewer: OpenPdfUiLightModel) =
        pushToAncestorsOrSelf(SimplePdfViewerController(pdfViewer.toBundle()), "PDF_VIEWER", false)


    /**
     * Blank paths are ignored. The path becomes a content URI under the
     * "<packageName>.fileprovider" authority, so the file must lie in a directory that provider
     * exposes; otherwise getUriForFile throws IllegalArgumentException.
     */
    override fun openFile(filePath: String) {
        if (filePath.isNotBlank()) {
            activity?.let {
                val fileUri = FileProvider.getUriForFile(
                    it.applicationContext, it.applicationContext.packageName + ".fileprovider", File(filePath)
                )
                activity?.openUriWithType(fileUri)
            }
        }
    }

    override fun openExternalUrl(url: String) {
        activity?.openUrl(url)
    }

    override fun showCommercialChat(commercialChatUiModel: CommercialChatUiModel) =
        pushToAncestorsOrSelf(CommercialChatController(commercialChatUiModel.toBundle()), "TECHNICAL_ASSISTANCE", false)

    /**
     * The press is always reported as handled. While loaderView is non-null it is swallowed;
     * otherwise tapOnBack runs on the UI thread, where WebView calls such as evaluateJavascript
     * must be made.
     */
    override fun goBack(): Boolean {
        if (loaderView == null)
            activity?.runOnUiThread {
                tapOnBack(this)
            }

        return true
    }

    /**
     * If the activity or binding's webView is null, nothing is configured and callback is never
     * invoked.
     */
    override fun initializeWebView(callback: (WebView) -> Unit) {
        activity?.let { hostActivity ->
            binding?.webView?.let { webView ->
                val sendInitParametersInterface = SendInitParametersInterface(hostActivity, presenter)
                val sendSessionParametersInterface = SendSessionParametersInterface(hostActivity, presenter)
                val closeWebViewInterface = CloseWebViewInterface(hostActivity, presenter)
                val goToHomeInterface = GoToHomeInterface(hostActivity, presenter)
                val setPageTitleInterface = SetPageTitleInterface(hostActivity, presenter)
                val taskInterface = TaskInterface(hostActivity, presenter)
                val openDocumentByIdInterface = OpenDocumentByIdInterface(hostActivity, presenter)
                val openGenericUrl = OpenGenericUrl(hostActivity, presenter)

                // Each interface is exposed to page scripts under its getName(), so two interfaces
                // with the same name would replace one another.
                val jsInterfaces: List<JSInterface> =
                    listOf(
                        sendInitParametersInterface,
                        sendSessionParametersInterface,
                        closeWebViewInterface,
                        goToHomeInterface,
                        setPageTitleInterface,
                        taskInterface,
                        openDocumentByIdInterface,
                        openGenericUrl
                    )

                // Both clients show and hide the loader through setLoadingVisible.
                val myTimWebChromeClient = MyTimWebChromeClient { isShown -> setLoadingVisible(isShown) }
                val myTimWebViewClient = MyTimWebViewClient({ isShown -> setLoadingVisible(isShown) })

                webView.settings.apply {
                    domStorageEnabled = true
                    javaScriptEnabled = true
                    // safeBrowsingEnabled exists only from API 26 (O), so the setting is skipped
                    // on older devices.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        safeBrowsingEnabled = false
                }

                webView.webChromeClient = myTimWebChromeClient
                webView.webViewClient = myTimWebViewClient

                // The interfaces are registered before callback(webView) because injected objects
                // only reach pages loaded afterwards; this matters if the callback starts a load.
                jsInterfaces.forEach {
                    webView.addJavascriptInterface(it, it.getName())
                }

                callback(webView)

                // The download listener is attached only after callback has run.
                webView.setDownloadListener { url, contentDisposition, mimeType, contentLength, contentDisposition2 ->
                    onDownloadRequested(hostActivity, url, contentDisposition, mimeType, contentLength, contentDisposition2)
                }
            }
        }
    }

    /**
     * prepareView and loadRequests run after super.onCreateView has built the view, and again each
     * time the view is re-created.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        return super.onCreateView(inflater, container, savedViewState).also {
            presenter?.prepareView()
            presenter?.loadRequests()
        }
    }
}
