/*
 * Registers a script bridge named "openUrl" that parses the page's JSON into a GenericUrlDTO with
 * the Gson instance supplied by Koin. It then forwards url, isAngie and storyId to the presenter's
 * openLinkWithStory on the activity's UI thread. The activity is held through a weak reference, so
 * messages arriving after it is collected are dropped.
 */
package it.tim.mytim.features.assistance.sections.requests.jsinterfaces

import android.app.Activity
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import it.tim.mytim.common.webview.jsinterfaces.JSInterface
import it.tim.mytim.features.assistance.sections.requests.TrackRequestsContract
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.dto.GenericUrlDTO
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.lang.ref.WeakReference
import timber.log.Timber

class OpenGenericUrl(
    activity: Activity,
    private val presenter: TrackRequestsContract.Presenter
) : JSInterface, KoinComponent {

    private val activityRef: WeakReference<Activity> = WeakReference(activity)

    private val gson: Gson by inject()

    override fun getName(): String = "openUrl"

    @JavascriptInterface
    fun postMessage(data: String?) {
        activityRef.get()?.runOnUiThread {
            forwardGenericUrl(data)
        }
    }

    /**
     * A null payload is ignored. A null url becomes an empty string and a null isAngie becomes
     * false. Any exception from parsing or forwarding is logged and swallowed, so no error reaches
     * the page.
     */
    private fun forwardGenericUrl(data: String?) {
        data?.let {
            try {
                val json = gson.fromJson(data, GenericUrlDTO::class.java)

                presenter.openLinkWithStory(
                    json.url ?: "",
                    json.isAngie ?: false,
                    json.storyId
                )
            } catch (ex: Exception) {
                Timber.tag(TAG).e(ex)
            }
        }
    }

    companion object {
        private val TAG: String = OpenGenericUrl::class.java.simpleName
    }
}
