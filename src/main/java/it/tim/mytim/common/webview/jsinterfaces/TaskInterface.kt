/*
 * Passes whatever JavaScript posts under the name openInApp to the presenter's
 * sendSessionParameters, on the activity's UI thread. Nothing is sent once the activity has been
 * collected.
 */
package it.tim.mytim.common.webview.jsinterfaces

import android.app.Activity
import android.webkit.JavascriptInterface
import it.tim.mytim.common.webview.WebViewContract
import java.lang.ref.WeakReference

class TaskInterface<in T: WebViewContract.Presenter>(activity: Activity, private val presenter: T): JSInterface {
    private val activityRef: WeakReference<Activity> = WeakReference(activity)

    override fun getName(): String {
        return "openInApp"
    }

    private fun dispatchOpenInApp(data: String?) {
        // A null payload is sent as an empty string, so the presenter always receives a non-null
        // value.
        presenter?.sendSessionParameters(data.orEmpty())
    }

    @JavascriptInterface
    fun postMessage(receivedData: String?) {
        activityRef.get()
            ?.runOnUiThread {
                dispatchOpenInApp(receivedData)
            }
    }

    companion object {
        private val logTag: String = TaskInterface::class.java.simpleName
    }

}
