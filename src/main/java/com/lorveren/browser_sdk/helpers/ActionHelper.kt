/*
 * Starts activities for the SDK: it either relaunches the host app through its launcher intent or
 * opens a URL in a named browser package.
 */
package com.lorveren.browser_sdk.helpers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Browser
import com.lorveren.coreSdk.helpers.KindredLog
import com.lorveren.coreSdk.helpers.classTag

object ActionHelper {
    fun launchApp(context: Context) {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        context.startActivity(intent)
    }

    fun openUrlInBrowser(
        context: Context,
        url: String?,
        browserPackage: String
    ) {
        if (url == null) {
            return
        }

        KindredLog.debug(classTag(this), "Trying open $url with $browserPackage ->${Uri.parse(url)}")

        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))

            intent.setPackage(browserPackage)
            // NEW_TASK lets a non-Activity context start the view. Any failure, such as no
            // activity for that package, is logged and swallowed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Sends the browser package as the caller id, so the browser can reuse a tab opened
            // under the same id.
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, browserPackage)

            context.startActivity(intent)
        } catch (e: Exception) {
            KindredLog.error(classTag(this), "Unable to open url", e)
        }
    }
}
