/*
 * Bridges page JavaScript messages, exposed under the name "openUrl", to the order tracking
 * presenter. Each message is parsed on the UI thread from JSON into GenericUrlDTO, and its fields
 * go to openPage. The activity is held weakly, so messages that arrive after it is collected are
 * dropped.
 */
package it.tim.mytim.features.tracking

import android.app.Activity
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import it.tim.mytim.common.webview.jsinterfaces.JSInterface
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.dto.GenericUrlDTO
import java.lang.ref.WeakReference
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class OpenGenericUrl(activity: Activity, val presenter: OrderTrackingContract.Presenter) : JSInterface, KoinComponent {
    /**
     * Once the activity is cleared, postMessage ignores every message.
     */
    val activityRef = WeakReference(activity)
    private val gson: Gson by inject()

    override fun getName(): String = "openUrl"

    @JavascriptInterface
    fun postMessage(data: String?) {
        activityRef.get()?.let { activity ->
            activity.runOnUiThread {
                try {
                    data?.apply {
                        gson.fromJson(this, GenericUrlDTO::class.java).also {
                            // A missing url becomes an empty string and a missing isAngie becomes
                            // false, while storyId is passed through as is.
                            presenter.openPage(it.url ?: "", it.isAngie ?: false, it.storyId)
                        }
                    }
                } catch (e: Exception) {
                    // Malformed JSON or a failing openPage is only logged, and nothing is reported
                    // back to the page.
                    Timber.tag(TAG).e(e)
                }
            }
        }
    }

    companion object {
        private val TAG = OpenGenericUrl::class.java.simpleName
    }
}
