/*
 * Lets page JavaScript set the screen title. postMessage moves to the activity's UI thread, parses
 * the JSON payload as PageTitleDTO and passes the title to the presenter.
 */
package it.tim.mytim.common.webview.jsinterfaces

import android.app.Activity
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import it.tim.mytim.common.dto.PageTitleDTO
import it.tim.mytim.common.webview.WebViewContract
import java.lang.ref.WeakReference
import timber.log.Timber

class SetPageTitleInterface<in T: WebViewContract.Presenter>(activity: Activity, private val presenter: T): JSInterface {
    private val activityRef: WeakReference<Activity> = WeakReference(activity)

    override fun getName(): String {
        return "setPageTitle"
    }

    private fun parseAndSetTitle(data: String?){
        // A missing title gives "", and a null or malformed payload ends in the catch, so setTitle
        // is always called. For example, {"title":"Offers"} sets "Offers", while "oops" logs a
        // warning and sets an empty title.
        val receivedTitle = try {
            Gson().fromJson(data, PageTitleDTO::class.java).title ?: ""
        } catch (exception: Exception){
            Timber.tag(logTag).w("Unable to parse received JSON")
            ""
        }
        presenter.setTitle(receivedTitle)
    }

    @JavascriptInterface
    fun postMessage(receivedString: String?) {
        activityRef.get()
            ?.runOnUiThread {
                parseAndSetTitle(receivedString)
            }
    }

    companion object {
        private val logTag: String = SetPageTitleInterface::class.java.simpleName
    }

}
