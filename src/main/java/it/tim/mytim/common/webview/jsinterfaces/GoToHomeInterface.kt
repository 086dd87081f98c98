/*
 * Lets page JavaScript send the user home. postMessage, with or without a payload, asks the
 * presenter to navigate home on the activity's UI thread.
 */
package it.tim.mytim.common.webview.jsinterfaces

import android.app.Activity
import android.webkit.JavascriptInterface
import it.tim.mytim.common.webview.WebViewContract
import java.lang.ref.WeakReference

class GoToHomeInterface<in T: WebViewContract.Presenter>(activity: Activity, private val presenter: T?): JSInterface {
    private val activityRef: WeakReference<Activity> = WeakReference(activity)

    override fun getName(): String {
        return "goToDashboard"
    }

    private fun goToDashboard() {
        // The presenter is nullable here, and when it is null the message has no effect.
        presenter?.navigateHome()
    }

    @JvmOverloads
    @JavascriptInterface
    fun postMessage(receivedData: String? = null) {
        activityRef.get()
            ?.runOnUiThread {
                goToDashboard()
            }
    }

}
