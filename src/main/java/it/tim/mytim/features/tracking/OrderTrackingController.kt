/*
 * Shows order tracking inside a WebView controller. The presenter is built from the parcelable
 * "DATA" model in the arguments. startSession and loadContent then ask it to call back loadWebView
 * and setCookies. The web view is set up with JavaScript, DOM storage, custom clients and two
 * JavaScript bridges. Back navigation goes through the web history first, then pops this
 * controller. The toolbar back arrow is hidden when this screen is the root, meaning
 * Session.isFlagV() is set or it is the only controller on the stack.
 */
package it.tim.mytim.features.tracking

import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import dev.chrisbanes.insetter.applyInsetter
import it.tim.mytim.common.webview.WebViewController
import it.tim.mytim.common.webview.jsinterfaces.JSInterface
import it.tim.mytim.common.webview.jsinterfaces.SendInitParametersInterface
import it.tim.mytim.common.webview.webclients.MyTimWebChromeClient
import it.tim.mytim.common.webview.webclients.MyTimWebViewClient
import it.tim.mytim.core.Session
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.loadUrlWithDefaults
import it.tim.mytim.extensions.openUrl
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.utils.StringsManager

class OrderTrackingController(args: Bundle? = null) :
    WebViewController<OrderTrackingContract.Presenter, OrderTrackingUiModel>(args), OrderTrackingContract.View {

    override fun createPresenter(args: Bundle?): OrderTrackingContract.Presenter {
        // If args are missing or hold no "DATA" entry, an instance is created by reflection, which
        // needs a public no-arg constructor.
        val data = args?.getParcelableCompat("DATA", OrderTrackingUiModel::class.java)
            ?: OrderTrackingUiModel::class.java.newInstance()
        model = data
        return OrderTrackingPresenter(this, model)
    }

    override fun setCookies(cookieString: String) {
        // replace all stored cookies with the given one
        binding?.webView?.also { web ->
            val cManager = CookieManager.getInstance()
            // Third-party cookies are accepted for this web view only.
            cManager.setAcceptThirdPartyCookies(web, true)
            // removeAllCookies is asynchronous, so the new cookie is set inside its callback where
            // the removal cannot wipe it. flush then persists it.
            cManager.removeAllCookies {
                cManager.setCookie("https://portal.example/", cookieString)
                cManager.flush()
            }
        }
    }

    override fun handleBack(): Boolean {
        return goBack()
    }

    /**
     * Returns true when the back press was consumed. A false result leaves it to the caller, for
     * example on a root screen with no web history.
     */
    override fun goBack(): Boolean {
        return if (binding?.webView?.canGoBack() == true) {
            binding?.webView?.goBack()
            true
        } else if (!Session.isFlagV() && router?.backstackSize != 1) {
            setLoadingVisible(false)
            router?.popController(this) ?: false
        } else {
            false
        }
    }

    /**
     * Holds the toolbar's original arrow so it can be restored on a root screen once the web view
     * gains history.
     */
    private var navigationIcon : Drawable? = null

    override fun setUpUITarget35() {
        binding?.header?.applyInsetter {
            type(false, false, true) { padding(false, true) }
            type(false, false, false, false, true) { padding(false, false, false, false, true) }
        }
    }

    override fun initializeWebView(callback: (webView: WebView) -> Unit) {
        binding?.apply {
            // The icon is saved before it may be cleared below.
            this@OrderTrackingController.navigationIcon = webViewToolbar?.navigationIcon
            webViewToolbar?.title = StringsManager.getInstance().getStringMap()?.get("OrderTracking_title")
            // no back arrow when this page is the root of the navigation
            if (Session.isFlagV() || router?.backstackSize == 1) {
                webViewToolbar?.navigationIcon = null
            }
            // Clicks are ignored while the arrow is hidden.
            webViewToolbar?.setNavigationOnClickListener { if (webViewToolbar?.navigationIcon != null) goBack() }
        }

        presenter?.apply {
            startSession()
            loadContent()
        }

        activity?.let { safeActivity ->
            binding?.webView?.also { webView ->
                val reloadCall = { reload: Boolean -> setLoadingVisible(reload) }
                val client = MyTimWebChromeClient(reloadCall)
                val wViewClient = MyTimWebViewClient(reloadCall)
                // Each bridge is exposed to the page under its getName(), so OpenGenericUrl is
                // reachable as "openUrl".
                var list = listOf<JSInterface>(SendInitParametersInterface(safeActivity, presenter!!), OpenGenericUrl(safeActivity, presenter!!))
                val settings = webView.getSettings()
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                // The safeBrowsingEnabled setting exists only from API 26.
                if (Build.VERSION.SDK_INT >= 26) settings.safeBrowsingEnabled = false
                webView.setWebChromeClient(client)
                webView.setWebViewClient(wViewClient)
                list.forEach { item ->
                    webView.addJavascriptInterface(item, item.getName())
                }

                // The callback receives the web view only after its clients and bridges are in
                // place.
                callback(webView)

                // Downloads are not handled in the web view. Their URL is handed to the activity's
                // openUrl.
                webView.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
                    safeActivity.openUrl(url)
                }


            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val inflate = super.onCreateView(inflater, container, savedViewState)
        presenter?.startSession()
        presenter?.loadContent()
        return inflate
    }

    /**
     * Replaces the clients set in initializeWebView with ones that also update the back arrow
     * after navigation. The JavaScript bridges added earlier stay registered.
     */
    override fun loadWebView(url: String) {
        binding?.webView?.also { webView ->
            val reloadCall = { reload: Boolean -> setLoadingVisible(reload) }
            webView.apply {
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
            }
            binding?.webView?.setWebChromeClient(MyTimWebChromeClient(reloadCall))
            binding?.webView?.setWebViewClient(MyTimWebViewClient(reloadCall) { _, _ ->
                // on a root page the back arrow is shown only while the web view has history
                if (Session.isFlagV() || router?.backstackSize == 1) {
                    // For example, on a root screen after following one link, canGoBack is true
                    // and the saved arrow is shown. Going back to the first page hides it again.
                    binding?.webViewToolbar?.navigationIcon = if (binding?.webView?.canGoBack() == true) navigationIcon else null
                }
            })
            webView.loadUrlWithDefaults(url)
        }
    }

    companion object {

        fun create(uiModel: OrderTrackingUiModel?): OrderTrackingController {
            // A null model is replaced by a default one, so the controller always receives a
            // non-null bundle.
            return OrderTrackingController((uiModel ?: OrderTrackingUiModel()).toBundle())
        }

    }
}
