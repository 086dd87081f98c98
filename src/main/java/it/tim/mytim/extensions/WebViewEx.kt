/*
 * Loads URLs into a WebView after adding a hidebanner query parameter and, for hierarchical URLs,
 * Adobe visitor identity data. loadUrlCustom sends hierarchical URLs through the asynchronous
 * Identity callback and loads opaque ones at once, and both paths end in appendHideBanner. The
 * one-line functions below forward to loadUrlCustom or appendHideBanner with its defaults.
 */
package it.tim.mytim.extensions

import android.net.Uri
import android.webkit.WebView
import com.adobe.marketing.mobile.AdobeCallbackWithError
import com.adobe.marketing.mobile.AdobeError
import com.adobe.marketing.mobile.Identity
import timber.log.Timber

fun appendHideBanner(parsedUrl: Uri, hideBanner: Boolean): String {
    var resultUri = parsedUrl
    if (parsedUrl.isHierarchical &&
            resultUri.getQueryParameter("hidebanner") == null) {
        val resultUriBuilder: Uri.Builder = resultUri.buildUpon()
        resultUri = resultUriBuilder
                .appendQueryParameter("hidebanner", hideBanner.toString())
                .build()
    }
    return resultUri.toString()
}

fun WebView.loadUrlCustomDefault(url: String) {
    loadUrlCustom(url)
}

fun WebView.loadUrlCustom(
    url: String,
    additionalHeaders: Map<String, String> = emptyMap(),
    hideBanner: Boolean = true
) {
    val view = this
    val parsedUrl = Uri.parse(url)
    if (parsedUrl.isHierarchical) {
        Identity.appendVisitorInfoForURL(url, object : AdobeCallbackWithError<String> {
            override fun fail(error: AdobeError?) {
                Timber.tag("WebViewEx")
                    .w(error?.toString() ?: "Unable to append VisitorID")
                // Posting moves the load onto the view's UI thread, since the Adobe callback is
                // not relied on to arrive there.
                view.post {
                    // Fallback senza URL modificato.
                    view.loadUrl(
                        appendHideBanner(parsedUrl, hideBanner),
                        additionalHeaders
                    )
                }
            }

            override fun call(newUrl: String?) {
                view.post {
                    // If Identity returns null, the original parsed URL is used instead.
                    view.loadUrl(
                        appendHideBanner(newUrl?.let(Uri::parse) ?: parsedUrl, hideBanner),
                        additionalHeaders
                    )
                }
            }
        })
    } else {
        loadUrl(appendHideBanner(parsedUrl, hideBanner), additionalHeaders)
    }
}

/** The same load as loadUrlCustomDefault, under the names callers use. */
fun WebView.loadPage(url: String) = loadUrlCustom(url)

fun WebView.loadWebUrl(url: String) = loadUrlCustom(url)

fun WebView.loadUrlWithDefaults(url: String) = loadUrlCustom(url)

fun WebView.preloadUrl(url: String) = loadUrlCustom(url)

@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
fun WebView.loadUrl(url: String) = loadUrlCustom(url)

fun toUrlString(parsedUrl: Uri, hideBanner: Boolean): String = appendHideBanner(parsedUrl, hideBanner)

fun WebView.loadUrlIntoWebView(url: String) = loadUrlCustom(url)
