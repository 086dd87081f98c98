/*
 * Adds the notification's msisdn as a query parameter to its deeplink when the link lacks one;
 * parse or build failures fall back to the raw deeplink.
 */
package it.tim.mytim.extensions

import android.net.Uri
import it.tim.domain.models.notifications.NotificationUIModel
import timber.log.Timber

fun NotificationUIModel.completeDeeplink(): String {
    return try {
        val uri = Uri.parse(deeplink)
        val queryMsisdn = uri.getQueryParameter("msisdn")
        if (queryMsisdn.isNullOrBlank() && msisdn.isNotBlank()) {
            uri.buildUpon()
                .appendQueryParameter("msisdn",msisdn)
                .build()
                .toString()
        } else {
            uri.toString()
        }
    } catch (e: Exception) {
        Timber.tag("NotificationUIModel").v(e)
        deeplink
    }
}
