/*
 * Turns a JSON deeplink message from page JavaScript into a section selection on the presenter.
 * The call moves to the UI thread of a weakly held activity and is parsed with a lazily injected
 * Gson. It is ignored when the activity is gone, the string is null or the presenter is null.
 */
package it.tim.mytim.features.prelogin.sections.login.sections.publichome.jsinterfaces

import android.app.Activity
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import it.tim.mytim.common.webview.jsinterfaces.JSInterface
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.PublicWebViewContract
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.dto.DeeplinkDTO
import java.lang.ref.WeakReference
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class OpenDeeplink(
    activity: Activity,
    private val presenter: PublicWebViewContract.Presenter?
): JSInterface, KoinComponent {

    companion object {
        private val TAG: String = OpenDeeplink::class.java.simpleName
    }

    private val activityRef = WeakReference(activity)
    /**
     * Koin resolves this lazily, on first access inside a message handler.
     */
    private val gson by inject<Gson>()

    override fun getName(): String {
        return "openDeepLink"
    }

    @JavascriptInterface
    fun postMessage(deeplinkJSON: String?) {
        activityRef.get()?.runOnUiThread {
            deeplinkJSON?.let {
                try {
                    val deeplink = gson.fromJson(it, DeeplinkDTO::class.java)
                    // A null DTO or a missing deeplink still selects a section, with "" as the
                    // deeplink, e.g. a message carrying only storyId calls selectSection("",
                    // thatStoryId).
                    presenter?.let { presenter ->
                        presenter.selectSection(deeplink?.deeplink ?: "", deeplink?.storyId)
                    }
                } catch (ex: Exception) {
                    // Parse errors are only logged.
                    Timber.tag(TAG).e(ex)
                }
            }
        }
    }
}
