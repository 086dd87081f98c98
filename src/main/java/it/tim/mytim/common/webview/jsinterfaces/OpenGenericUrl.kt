/*
 * Lets page JavaScript ask the change-profile presenter to open a URL. postMessage moves to the
 * activity's UI thread, parses the JSON payload into GenericUrlDTO, and passes url, isAngie and
 * storyId to openUrl.
 */
package it.tim.mytim.common.webview.jsinterfaces

import android.app.Activity
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import it.tim.mytim.features.dashboard.sections.changeProfile.ChangeProfileViewContract
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.dto.GenericUrlDTO
import java.lang.ref.WeakReference
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class OpenGenericUrl<in T: ChangeProfileViewContract.Presenter>(activity: Activity, private val presenter: T): JSInterface, KoinComponent {
    private val activityRef: WeakReference<Activity> = WeakReference(activity)
    /**
     * Koin resolves this lazily, so the lookup happens when the first message is parsed.
     */
    private val gson: Gson by inject()

    override fun getName(): String {
        return "openUrl"
    }

    private fun handleOpenUrl(data: String?){
        // A null payload is ignored. A missing url becomes "" and a missing isAngie becomes false,
        // so {"url":"x"} reaches openUrl with "x" and false.
        data?.let { stringData ->
            try {
                val parsedData = gson.fromJson(stringData, GenericUrlDTO::class.java)
                presenter.openUrl(parsedData.url ?: "", parsedData.isAngie ?: false, parsedData.storyId)
            } catch (exception: Exception) {
                // Bad JSON and exceptions from openUrl itself are both logged at verbose level and
                // swallowed.
                Timber.tag(logTag).v(exception)
            }
        }
    }

    @JavascriptInterface
    fun postMessage(receivedData: String?) {
        activityRef.get()
            ?.runOnUiThread {
                handleOpenUrl(receivedData)
            }
    }

    companion object {
        private val logTag: String = OpenGenericUrl::class.java.simpleName
    }

}
