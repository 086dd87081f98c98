/*
 * Calls the loading callback with false once page progress reaches 100; lower values make no call,
 * and true is never passed here.
 */
package it.tim.mytim.common.webview.webclients

import android.webkit.WebChromeClient
import android.webkit.WebView

open class MyTimWebChromeClient(private val loading: (Boolean) -> Unit) : WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        if (newProgress == WEBVIEW_PROGRESS_100) {
            loading(false)
        }
    }

    companion object {
        const val WEBVIEW_PROGRESS_100 = 100
    }
}
