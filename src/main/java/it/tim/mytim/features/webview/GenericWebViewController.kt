/*
 * Hosts a WebView screen whose URL, title and optional cookie come from a WebViewUiModel stored in
 * the arguments bundle. The presenter is built from that model, and onCreateView shows the loader,
 * starts a cookie sync when a cookie key is present, then asks the presenter to load the URL.
 * initializeWebView wires clients that hand PDF links to showMessage instead of loading them, and
 * that route file-chooser requests to a system picker. The picker's result returns through
 * onActivityResult, which completes and then clears the stored filePathCallback.
 */
package it.tim.mytim.features.webview

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import it.tim.mytim.common.webview.WebViewContract
import it.tim.mytim.common.webview.WebViewController
import it.tim.mytim.common.webview.jsinterfaces.JSInterface
import it.tim.mytim.common.webview.webclients.MyTimWebChromeClient
import it.tim.mytim.common.webview.webclients.MyTimWebViewClient
import it.tim.mytim.core.WebViewUiModel
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.toBundle

class GenericWebViewController(args: Bundle? = null) : WebViewController<WebViewContract.Presenter, WebViewUiModel>(args) {

    companion object {
        val TAG94 = GenericWebViewController::class.java.simpleName
        fun create(uiModel: WebViewUiModel) = GenericWebViewController(uiModel.toBundle())
    }

    override fun createPresenter(args: Bundle?): WebViewContract.Presenter {
        // The model is read from the "DATA" key; when args or that entry is missing, a blank model
        // is created by reflection, which needs an accessible no-argument constructor on
        // WebViewUiModel.
        model = args?.getParcelableCompat("DATA", WebViewUiModel::class.java)
            ?: WebViewUiModel::class.java.newInstance()
        return GenericWebViewPresenter(this, model)
    }

    override fun initializeWebView(callback: WebView.() -> Unit) {
        // Without an attached activity nothing is configured and callback is never invoked.
        if (activity == null) return
        binding?.webView?.apply {
            val myTimWebViewClient = object : MyTimWebViewClient(loading = { setLoadingVisible(it) }) {
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    // A URL ending in .pdf, such as .../doc.pdf, goes to showMessage, and
                    // returning true keeps the WebView from navigating to it; the match is
                    // case-sensitive, so .PDF falls through.
                    if (url?.endsWith(".pdf") == true) {
                        showMessage(url)
                        return true
                    }
                    return super.shouldOverrideUrlLoading(view, url)
                }

                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    if (request?.url?.toString()?.endsWith(".pdf") == true) {
                        showMessage(request.url.toString())
                        return true
                    }
                    // Non-PDF requests return false, so the WebView loads them itself without
                    // consulting the superclass.
                    return false
                }
            }
            val myTimWebChromeClient = object : MyTimWebChromeClient({ setLoadingVisible(it) }) {
                override fun onShowFileChooser(
                        webView: WebView,
                        filePathCallback: ValueCallback<Array<Uri>>,
                        fileChooserParams: WebChromeClient.FileChooserParams
                ): Boolean {
                    // The callback is held until onActivityResult delivers the picked files;
                    // returning true tells the WebView the app is handling the chooser.
                    this@GenericWebViewController.filePathCallback = filePathCallback
                    launchFileChooser()
                    return true
                }
            }
            // The list is empty, so the forEach below registers no JavaScript interface.
            val jsInterfaces: List<JSInterface> = emptyList()
            settings.domStorageEnabled = true
            settings.javaScriptEnabled = true
            if (Build.VERSION.SDK_INT >= 26) {
                settings.safeBrowsingEnabled = false
            }
            webChromeClient = myTimWebChromeClient
            webViewClient = myTimWebViewClient
            jsInterfaces.forEach { addJavascriptInterface(it, it.getName()) }
            // callback runs here, before the user agent and media playback settings below are
            // applied.
            callback(this)
        }

        // Because these run after callback, they override any user agent or media setting the
        // callback made.
        binding?.webView?.settings?.apply {
            userAgentString = "ExampleApp_Android"
            mediaPlaybackRequiresUserGesture = false
        }
    }

    override fun setupUI() {
        super.setupUI()
        binding?.webViewToolbar?.title = model.title.orEmpty()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedViewState)
        setLoadingVisible(true)
        // A cookie is only built when cookieKey is set; the sync starts before loadUrl, but the
        // cookie itself is written later, inside the asynchronous removeAllCookies callback.
        if (model.cookieKey != null) syncCookies(model.buildCookieString())
        val url = model.url.orEmpty()
        presenter?.loadUrl(url.orEmpty())

        return view
    }

    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    private fun syncCookies(cookieString: String) {
        binding?.webView?.apply webView@{
            CookieManager.getInstance().apply {
                setAcceptThirdPartyCookies(this@webView, true)
                // The new cookie is set only once the old ones are gone
                removeAllCookies {
                    setCookie("https://app.example/", cookieString)
                    flush()
                }
            }
        }
    }

    private fun WebViewUiModel.buildCookieString(): String {
        // For key k, value v, domain d, maxAge 60, path / and isSecure true this yields "k=v;
        // Domain=d; Max-Age=60; Path=/; secure"; with isSecure false the "; secure" suffix is
        // dropped.
        return "$cookieKey=$cookieValue; Domain=$domain; Max-Age=$maxAge; Path=$path" + if (isSecure) "; secure" else ""
    }

    private fun launchFileChooser() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"
        }
        // 9998 is the request code that onActivityResult matches to route the result back to
        // filePathCallback.
        startActivityForResult(Intent.createChooser(intent, "Seleziona file"), 9998)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 9998) {
            filePathCallback?.onReceiveValue(
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        val dataString = data.dataString
                        val clipData = data.clipData

                        when {
                            // dataString is preferred when present; otherwise each clipData item's
                            // URI is collected, so two selected files give a two-element array.
                            dataString != null -> arrayOf(Uri.parse(dataString))
                            clipData != null ->
                                (0 until clipData.itemCount).map {
                                    clipData.getItemAt(it).uri
                                }.toTypedArray()
                            else -> null
                        }
                    } else {
                        null
                    }
            )
            // Clearing the callback means a later result with this code cannot complete the same
            // request twice.
            filePathCallback = null
        }
    }
}
