/*
 * Receives a story ID as JSON from page JavaScript and asks the presenter to remove that story.
 * Each call moves to the UI thread of a weakly held activity and is parsed with a Gson injected by
 * Koin. The call is dropped if the activity is gone or the string is null.
 */
package it.tim.mytim.features.prelogin.sections.login.sections.publichome.jsinterfaces

import android.app.Activity
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import it.tim.mytim.common.webview.jsinterfaces.JSInterface
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.PublicWebViewContract
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.dto.OpenStoryDTO
import java.lang.ref.WeakReference
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class GoToStory(
    activity: Activity,
    private val presenter: PublicWebViewContract.Presenter
): JSInterface, KoinComponent {

    companion object {
        private val TAG: String = GoToStory::class.java.simpleName
    }

    /**
     * Held weakly so the bridge does not keep a finished activity alive; once it is collected,
     * messages are ignored.
     */
    private val activityRef = WeakReference(activity)
    private val gson by inject<Gson>()

    override fun getName(): String {
        return "goToStory"
    }

    @JavascriptInterface
    fun postMessage(storyJSON: String?) {
        // JavaScript bridge calls arrive on a background thread, so the presenter is only touched
        // on the UI thread.
        activityRef.get()?.runOnUiThread {
            storyJSON?.let {
                try {
                    val dto = gson.fromJson(it, OpenStoryDTO::class.java)
                    // A null DTO or a missing storyId, e.g. {}, skips removal and only logs a
                    // warning.
                    dto?.storyId?.let { storyId ->
                        presenter.removeStory(storyId)
                    } ?: run {
                        Timber.tag(TAG).w("Missing story ID")
                    }
                } catch (ex: Exception) {
                    // Malformed JSON is logged and swallowed.
                    Timber.tag(TAG).e(ex)
                }
            }
        }
    }
}
