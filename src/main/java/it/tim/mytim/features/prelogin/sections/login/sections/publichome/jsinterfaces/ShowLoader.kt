/*
 * Bridge object that page script calls to show the presenter's progress indicator, posted on the
 * activity's UI thread.
 */
package it.tim.mytim.features.prelogin.sections.login.sections.publichome.jsinterfaces

import android.app.Activity
import android.webkit.JavascriptInterface
import it.tim.mytim.common.webview.jsinterfaces.JSInterface
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.PublicWebViewContract.Presenter
import java.lang.ref.WeakReference

class ShowLoader constructor (activity : Activity, private val presenter: Presenter?): JSInterface
{
    override fun getName(): String
    {
        return "notifyWebContentLoading"
    }

    // Held weakly so the bridge does not keep the activity alive; once it is collected, calls do
    // nothing.
    private val activityRef : WeakReference<Activity> = WeakReference(activity)

    /**
     * The argument is ignored; asks the presenter to show the loader on the UI thread.
     */
    @JavascriptInterface @Suppress("unused") @JvmOverloads
    fun postMessage(ignore: String? = null)
    {
        // JavascriptInterface methods run off the main thread, so the UI change is posted back; a
        // null presenter or activity skips it.
        activityRef.get()?.runOnUiThread { presenter?.setProgressVisible(true) }
    }
}
