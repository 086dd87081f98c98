/*
 * Registers a script bridge named "openDocument" that relays the page's document requests to the
 * presenter as raw JSON. Parsing is left to the presenter.
 */
package it.tim.mytim.features.assistance.sections.requests.jsinterfaces

import android.app.Activity
import android.webkit.JavascriptInterface
import it.tim.mytim.common.webview.jsinterfaces.JSInterface
import it.tim.mytim.features.assistance.sections.requests.TrackRequestsContract
import java.lang.ref.WeakReference

class OpenDocumentByIdInterface(
    activity: Activity,
    private val presenter: TrackRequestsContract.Presenter
) : JSInterface {

    private val activityRef: WeakReference<Activity> = WeakReference(activity)

    override fun getName(): String = "openDocument"

    /**
     * Script bridge calls do not arrive on the UI thread, so the work is posted to the activity's
     * UI thread. The message is dropped if the activity has already been collected.
     */
    @JavascriptInterface
    fun postMessage(data: String?) {
        activityRef.get()?.runOnUiThread {
            forwardOpenDocument(data)
        }
    }

    private fun forwardOpenDocument(data: String?) {
        presenter.onDocumentRequested(data)
    }

    companion object {
        private val TAG: String = OpenDocumentByIdInterface::class.java.simpleName
    }
}
