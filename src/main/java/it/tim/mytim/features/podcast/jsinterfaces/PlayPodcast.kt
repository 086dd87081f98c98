/*
 * JavaScript bridge exposed as startPlayer; postMessage forwards the page's message to the
 * presenter on the UI thread.
 */
package it.tim.mytim.features.podcast.jsinterfaces

import android.app.Activity
import android.webkit.JavascriptInterface
import it.tim.mytim.common.webview.jsinterfaces.JSInterface
import it.tim.mytim.features.podcast.PodcastContract
import java.lang.ref.WeakReference

class PlayPodcast(activity: Activity, private val presenter: PodcastContract.Presenter) : JSInterface {

    /**
     * Held weakly so the bridge does not keep the Activity alive; once it is collected, messages
     * are dropped.
     */
    private val activityRef = WeakReference(activity)

    override fun getName(): String = "startPlayer"

    @JavascriptInterface
    fun postMessage(message: String?) {
        activityRef.get()?.runOnUiThread { presenter.playPodcast(message) }
    }
}
