/*
 * Lets page JavaScript report that its content has loaded, which hides the presenter's progress
 * indicator on the UI thread.
 */
package it.tim.mytim.features.prelogin.sections.login.sections.publichome.jsinterfaces

import android.app.Activity
import android.webkit.JavascriptInterface
import it.tim.mytim.common.webview.jsinterfaces.JSInterface
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.PublicWebViewContract
import java.lang.ref.WeakReference

class HideLoader(
    activity: Activity,
    private val presenter: PublicWebViewContract.Presenter?
): JSInterface {

    private val activityRef = WeakReference(activity)

    override fun getName(): String {
        return "notifyWebContentLoaded"
    }

    @JvmOverloads
    @JavascriptInterface
    fun postMessage(@Suppress("UNUSED_PARAMETER") placeholder: String? = null) {
        // Does nothing if the activity was collected or the presenter is null.
        activityRef.get()?.runOnUiThread { presenter?.setProgressVisible(false) }
    }
}
