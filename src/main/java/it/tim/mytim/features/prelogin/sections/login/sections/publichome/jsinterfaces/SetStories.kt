/*
 * Hands a JSON array of stories from page JavaScript to the presenter for display. The call runs
 * on the UI thread of a weakly held activity and is parsed with injected Gson. If parsing fails,
 * the progress indicator is hidden so the loader is not left showing.
 */
package it.tim.mytim.features.prelogin.sections.login.sections.publichome.jsinterfaces

import android.app.Activity
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import it.tim.mytim.common.webview.jsinterfaces.JSInterface
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.PublicWebViewContract
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.dto.StoryDTO
import java.lang.ref.WeakReference
import java.util.ArrayList
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class SetStories(
    activity: Activity,
    private val presenter: PublicWebViewContract.Presenter?
): JSInterface, KoinComponent {

    companion object {
        private val TAG: String = SetStories::class.java.simpleName
    }

    private val activityRef = WeakReference(activity)
    private val gson by inject<Gson>()

    override fun getName(): String {
        return "setStories"
    }

    @JavascriptInterface
    fun postMessage(storiesJSON: String?) {
        activityRef.get()?.runOnUiThread {
            storiesJSON?.let {
                try {
                    // The TypeToken keeps the StoryDTO element type at runtime; with a plain
                    // ArrayList class, Gson would have no element type and the elements would not
                    // be StoryDTO.
                    val listType = object : TypeToken<ArrayList<StoryDTO>>() {}.type
                    val newStories = gson.fromJson<ArrayList<StoryDTO>>(it, listType)
                    presenter?.showStories(newStories)
                } catch (ex: Exception) {
                    // Hides the loader before logging, so a bad payload does not leave the
                    // progress indicator visible.
                    presenter?.setProgressVisible(false)
                    Timber.tag(TAG).e(ex)
                }
            }
        }
    }
}
