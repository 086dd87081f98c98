/*
 * Shows contract-data pages in a web view and turns PDF content posted by the page into a file
 * opened in the app's PDF viewer. newInstance packs the url and an optional title into the args
 * Bundle. onCreateView reads them back, sets a fallback toolbar title and asks the presenter to
 * load the url. initializeWebView configures the clients and registers JavaScript bridges. One of
 * them, OpenPdfInterface, forwards posted data and a title to presenter.savePdf, and the openPdf
 * view callback opens a given path with the viewer.
 */
package it.tim.mytim.features.myline.sections.move.webview

import android.annotation.TargetApi
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import it.tim.domain.models.line.contractdata.LandLineContractDataUiModel
import it.tim.mytim.common.webview.WebViewController
import it.tim.mytim.common.webview.jsinterfaces.CloseWebViewInterface
import it.tim.mytim.common.webview.jsinterfaces.GoToHomeInterface
import it.tim.mytim.common.webview.jsinterfaces.JSInterface
import it.tim.mytim.common.webview.jsinterfaces.SendInitParametersInterface
import it.tim.mytim.common.webview.jsinterfaces.SendSessionParametersInterface
import it.tim.mytim.common.webview.jsinterfaces.SetPageTitleInterface
import it.tim.mytim.common.webview.webclients.MyTimWebChromeClient
import it.tim.mytim.common.webview.webclients.MyTimWebViewClient
import it.tim.mytim.extensions.openPdf
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer.OpenPdfUiLightModel

class ContractDataWebViewController(args: Bundle?) :
    WebViewController<ContractDataWebViewContract.Presenter, LandLineContractDataUiModel.ContractData>(args),
    ContractDataWebViewContract.View {

    companion object {
        /**
         * A blank or null title is not stored, so readers of "title" fall back to an empty string;
         * the url is always stored.
         */
        fun newInstance(url: String, title: String?): ContractDataWebViewController {
            val bundle = Bundle().apply {
                if (!title.isNullOrBlank()){
                    putString("title", title)
                }
                putString("url", url)
            }
            return ContractDataWebViewController(bundle)
        }
    }

    /**
     * The presenter is built with the empty contract-data model, which is also kept in the model
     * field.
     */
    override fun createPresenter(args: Bundle?): ContractDataWebViewContract.Presenter {
        model = LandLineContractDataUiModel.EmptyContractData.EMPTY
        return ContractDataWebViewPresenter(this, model as LandLineContractDataUiModel.ContractData)
    }

    /**
     * Holds the last title passed to setTitle. Where a title is needed, it takes precedence over
     * the "title" argument.
     */
    private var title: String? = null

    override fun setTitle(title: String) {
        super.setTitle(title)
        this.title = title
    }

    override fun goBack(): Boolean {
        return popController()
    }

    /**
     * The viewer title is the last set title if any, otherwise the "title" argument, otherwise "".
     * The action button is hidden.
     */
    override fun openPdf(path: String) {
        activity?.openPdf(path, homeController,
            createArgs(OpenPdfUiLightModel(path, title ?: args.getString("title", ""), showActionBtn = false)))
    }

    /**
     * Nothing is configured when there is no activity or no bound web view.
     */
    override fun initializeWebView(callback: (WebView) -> Unit) {
        activity?.let { activity ->
            binding?.webView?.let { webView ->
                val jsInterfaces = listOf(
                    SendInitParametersInterface(activity, presenter),
                    SendSessionParametersInterface(activity, presenter),
                    CloseWebViewInterface(activity, presenter),
                    GoToHomeInterface(activity, presenter),
                    SetPageTitleInterface(activity, presenter),
                    OpenPdfInterface())

                // Both the loading callbacks of this client and of the chrome client drive the
                // same loading indicator.
                val webviewClient = object : MyTimWebViewClient(loading = { setLoadingVisible(it) }) {

                    @TargetApi(Build.VERSION_CODES.N)
                    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                        // A hit test of SRC_ANCHOR_TYPE means the navigation came from a tapped
                        // link. Its URL is shown as a message, and returning true keeps the web
                        // view from loading it.
                        if (view?.hitTestResult?.type == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                            request?.url?.toString()?.let { showMessage(it) }
                            return true
                        }
                        return super.shouldOverrideUrlLoading(view, request)
                    }

                    // Same anchor handling for the String-based overload, which the web view calls
                    // instead of the request-based one on some platform versions.
                    @SuppressWarnings("deprecation")
                    @TargetApi(Build.VERSION_CODES.N)
                    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                        if (view?.hitTestResult?.type == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                            url?.let { showMessage(it) }
                            return true
                        }
                        return super.shouldOverrideUrlLoading(view, url)
                    }
                }
                val webchromeClient = MyTimWebChromeClient(loading = { setLoadingVisible(it) })

                // JavaScript must stay enabled, or the page could not call the registered bridges.
                // DOM storage is turned on for the page's scripts.
                webView.settings.apply {
                    javaScriptEnabled = true
                    domStorageEnabled = true
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        safeBrowsingEnabled = false
                    }
                }

                webView.webChromeClient = webchromeClient
                webView.webViewClient = webviewClient
                // Each bridge is exposed to page scripts under its getName() value, so
                // OpenPdfInterface is reachable as "openPdf".
                jsInterfaces.forEach {
                    webView.addJavascriptInterface(it, it.getName())
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedViewState)
        // Only applied when no page title has been set yet, so a title received from the page is
        // not overwritten.
        if (title.isNullOrBlank()) {
            binding?.webViewToolbar?.title = args.getString("title", "")
        }
        presenter.loadUrl(args.getString("url", ""))

        return view
    }

    /**
     * Bridge through which the page posts PDF data, via postMessage, for saving.
     */
    inner class OpenPdfInterface() : JSInterface {

        override fun getName(): String = "openPdf"

        @JavascriptInterface
        @SuppressWarnings("unused")
        fun postMessage(data: String?) {
            // JavascriptInterface methods are called off the main thread, so the presenter call is
            // moved onto the UI thread.
            activity?.runOnUiThread {
                // Null data becomes an empty string. The title falls back to the "title" argument,
                // then to "".
                presenter.savePdf(data.orEmpty(), if (title == null) args.getString("title", "") else title ?: "")
            }
        }
    }
}
