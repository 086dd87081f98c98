/*
 * Opens a URL requested by page JavaScript. The JSON message is parsed into a DTO with injected
 * Gson and forwarded to the presenter's openUrl on the UI thread of a weakly held activity.
 * Missing fields get defaults. Null input, a collected activity or a null presenter make the call
 * do nothing.
 */
package it.tim.mytim.features.prelogin.sections.login.sections.publichome.jsinterfaces

import android.app.Activity
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import it.tim.mytim.common.webview.jsinterfaces.JSInterface
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.PublicWebViewContract
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.dto.GenericUrlDTO
import java.lang.ref.WeakReference
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class OpenGenericUrl(
    activity: Activity,
    private val presenter: PublicWebViewContract.Presenter?
): JSInterface, KoinComponent {

    companion object {
        private val TAG: String = OpenGenericUrl::class.java.simpleName
    }

    private val activityRef = WeakReference(activity)
    private val gson by inject<Gson>()

    override fun getName(): String {
        return "openUrl"
    }

    @JavascriptInterface
    fun postMessage(urlJSON: String?) {
        activityRef.get()?.runOnUiThread {
            urlJSON?.let {
                try {
                    val genericUrl = gson.fromJson(it, GenericUrlDTO::class.java)
                    // Defaults are url "" and isAngie false, while storyId passes through as is,
                    // so {"url":"x"} becomes openUrl("x", false, null).
                    presenter?.openUrl(
                        genericUrl.url ?: "",
                        genericUrl.isAngie ?: false,
                        genericUrl.storyId
                    )
                } catch (ex: Exception) {
                    // Malformed JSON, and a null parse result whose field access throws above, are
                    // only logged.
                    Timber.tag(TAG).e(ex)
                }
            }
        }
    }
}
