package it.tim.mytim.common.webview.webclients

import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Hides the loader when a page has finished loading, then hands the page to onPageLoaded, if any.
 */
open class MyTimWebViewClient(
    private val loading: (Boolean) -> Unit,
    private val onPageLoaded: ((WebView?, String?) -> Unit)? = null
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        loading(false)
        onPageLoaded?.invoke(view, url)
    }
}
