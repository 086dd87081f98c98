/*
 * Hosts a web page in a WebView controller driven by ResoPresenter. createPresenter reads the
 * ResoUiModel stored under "DATA" in the args. initializeWebView sets the WebView settings, the
 * two clients, six JavaScript bridges and a download listener. onCreateView then has the presenter
 * load the start URL. Back presses go first to the page's tapOnBack function. Only if the page
 * does not answer false does the controller fall back to WebView history or to popping itself.
 */
package it.tim.mytim.features.assistance.sections.reso

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import it.tim.domain.models.reso.ResoUiModel
import it.tim.mytim.common.webview.WebViewController
import it.tim.mytim.common.webview.jsinterfaces.CloseWebViewInterface
import it.tim.mytim.common.webview.jsinterfaces.DisableBackInterface
import it.tim.mytim.common.webview.jsinterfaces.GoToHomeInterface
import it.tim.mytim.common.webview.jsinterfaces.SendInitParametersInterface
import it.tim.mytim.common.webview.jsinterfaces.SendSessionParametersInterface
import it.tim.mytim.common.webview.webclients.MyTimWebChromeClient
import it.tim.mytim.common.webview.webclients.MyTimWebViewClient
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.openUrl
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.utils.StringsManager

class ResoController : WebViewController<ResoContract.Presenter, ResoUiModel>, ResoContract.View {

    companion object {
        /**
         * The bundle built here is what createPresenter later reads the model from.
         */
        fun create(uiModel: ResoUiModel? = null): ResoController {
            return ResoController(uiModel.toBundle())
        }

        private fun tapBackInWebView(controller: ResoController) {
            controller.binding?.webView?.run {
                // The page's reply arrives later on this callback, as the JSON-encoded result of
                // tapOnBack.
                this.evaluateJavascript("javascript:tapOnBack()", fun(value: String?) {
                    handleBackResult(controller, value)
                })
            }
        }

        private fun handleBackResult(controller: ResoController, value: String?) {
            // A reply containing false, such as "false", means the page handled back itself, so
            // nothing more happens. A null or any other reply falls through.
            value?.let { result ->
                if (result.contains("false")) return
            }
            // Steps back in WebView history when possible. With no history left, this controller
            // is removed from the router.
            if (controller.binding?.webView?.canGoBack() == true) {
                controller.binding?.webView?.goBack()
            } else {
                controller.router.popController(controller)
            }
        }

        private fun startDownload(
            safeActivity: Activity,
            url: String?,
            userAgent: String?,
            contentDisposition: String?,
            mimetype: String?,
            contentLength: Long
        ) {
            // Only the url is passed on, to the activity's openUrl.
            safeActivity.openUrl(url!!)
        }

    }

    constructor(args: Bundle? = null) : super(args)


    override fun createPresenter(args: Bundle?): ResoContract.Presenter {
        // Without a "DATA" entry, a ResoUiModel is built reflectively through its no-argument
        // constructor, so that class needs one.
        model =
            args?.getParcelableCompat("DATA", ResoUiModel::class.java) ?: ResoUiModel::class.java.newInstance()
        return ResoPresenter(this, model)
    }


    /**
     * Always reports the press as consumed. While loaderView is non-null, nothing else happens.
     */
    override fun goBack(): Boolean {
        if (loaderView == null) {
            activity?.runOnUiThread {
                tapBackInWebView(this)
            }
        }
        return true
    }

    /**
     * Does nothing unless the activity, binding and web view all exist. The callback runs after
     * the clients and bridges are attached, but before the download listener is set.
     */
    override fun initializeWebView(callback: (webView: WebView) -> Unit) {
        activity?.let { safeActivity ->
            binding?.run {
                this.webView?.let { webView ->
                    this.webViewToolbar.title = StringsManager.get("TicketReturn_title")
                    // Each bridge is exposed to page scripts under its getName(), for example
                    // OpenGenericUrl as window.openUrl.
                    val jsInterfaces = listOf(
                        SendInitParametersInterface(safeActivity, presenter),
                        SendSessionParametersInterface(safeActivity, presenter),
                        GoToHomeInterface(safeActivity, presenter),
                        CloseWebViewInterface(safeActivity, presenter),
                        DisableBackInterface(safeActivity, presenter),
                        OpenGenericUrl(safeActivity, presenter)
                    )
                    // Both clients report loading state through this lambda, which toggles the
                    // loader.
                    val webViewCallBack: (isLoading: Boolean) -> Unit = { isLoading ->
                        setLoadingVisible(isLoading)
                    }
                    val chromeClient = MyTimWebChromeClient(webViewCallBack)
                    val webViewClient = MyTimWebViewClient(webViewCallBack)

                    webView.settings.apply {
                        domStorageEnabled = true
                        javaScriptEnabled = true
                        // safeBrowsingEnabled exists only from API 26 (O), so older devices skip
                        // it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            safeBrowsingEnabled = false
                        }
                    }

                    webView.webChromeClient = chromeClient
                    webView.webViewClient = webViewClient

                    jsInterfaces.forEach {
                        webView.addJavascriptInterface(it, it.getName())
                    }
                    callback(webView)

                    webView.setDownloadListener(
                        fun(
                            url: String?,
                            userAgent: String?,
                            contentDisposition: String?,
                            mimetype: String?,
                            contentLength: Long,
                        ) = startDownload(safeActivity, url, userAgent, contentDisposition, mimetype, contentLength)
                    )
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): android.view.View {
        val view = super.onCreateView(inflater, container, savedViewState)

        // This runs after super.onCreateView so the web view exists when loadInitialUrl loads into
        // it.
        presenter?.run {
            onViewCreated()
            loadInitialUrl()
        }

        return view
    }

}
