/*
 * Asks the presenter to open an in-app web view for a URL and title sent as JSON by page
 * JavaScript. Parsing uses injected Gson and runs on the UI thread of a weakly held activity. Null
 * input, a collected activity or a null presenter make it a no-op.
 */
package it.tim.mytim.features.prelogin.sections.login.sections.publichome.jsinterfaces

import android.app.Activity
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import it.tim.mytim.common.webview.jsinterfaces.JSInterface
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.PublicWebViewContract
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.dto.WebViewDTO
import java.lang.ref.WeakReference
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class OpenWebView(
    activity: Activity,
    private val presenter: PublicWebViewContract.Presenter?
): JSInterface, KoinComponent {

    companion object {
        private val TAG: String = OpenWebView::class.java.simpleName
    }

    private val activityRef = WeakReference(activity)
    private val gson by inject<Gson>()

    override fun getName(): String {
        return "openInternalLink"
    }

    @JavascriptInterface
    fun postMessage(urlJSON: String?) {
        activityRef.get()?.runOnUiThread {
            urlJSON?.let {
                try {
                    val url = gson.fromJson(it, WebViewDTO::class.java)
                    // A missing url or title becomes "", and storyId passes through, e.g.
                    // {"url":"u"} gives openWebView("u", "", null).
                    presenter?.openWebView(url.url ?: "", url.title ?: "", url.storyId)
                } catch (ex: Exception) {
                    // Malformed JSON or a null parse result ends here and is only logged.
                    Timber.tag(TAG).e(ex)
                }
            }
        }
    }
}
