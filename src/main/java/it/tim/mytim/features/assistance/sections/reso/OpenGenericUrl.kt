/*
 * Bridges a page's openUrl call to the presenter. The page sends JSON to postMessage, which is
 * moved onto the activity's UI thread. The JSON is parsed with the injected Gson into
 * GenericUrlDTO and passed to presenter.openGenericUrl. The activity is held weakly, so messages
 * are dropped once it is gone.
 */
package it.tim.mytim.features.assistance.sections.reso

import android.app.Activity
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import it.tim.mytim.common.webview.jsinterfaces.JSInterface
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.dto.GenericUrlDTO
import java.lang.ref.WeakReference
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class OpenGenericUrl(
    activity: Activity,
    val presenter: ResoContract.Presenter
) : JSInterface, KoinComponent {

    companion object {
        private val tag = OpenGenericUrl::class.java.simpleName
    }

    private val activityRef = WeakReference(activity)

    private val gson: Gson by inject()

    override fun getName(): String = "openUrl"

    @JavascriptInterface
    open fun postMessage(data: String?) {
        // Methods marked @JavascriptInterface are called on a WebView background thread, so the
        // work is moved to the UI thread here.
        activityRef.get()?.runOnUiThread {
            openUrlFromJson(data, this)
        }
    }

    private fun openUrlFromJson(data: String?, openGenericUrl: OpenGenericUrl) {
        data?.let {
            try {
                val dto = openGenericUrl.gson.fromJson(it, GenericUrlDTO::class.java)
                // A missing url becomes an empty string and a missing isAngie becomes false.
                // Malformed JSON is only logged at verbose level.
                openGenericUrl.presenter.openGenericUrl(dto.url ?: "",dto.isAngie ?: false, dto.storyId)
            } catch (e: Exception) {
                Timber.tag(tag).v(e)
            }
        }
    }

}
