/*
 * Posts a local notification that either opens MainActivity with a URL or fires an intent for a
 * given action. The intent is wrapped in a PendingIntent, channels are set up through the
 * messaging service helper, and the notification goes to channel "3001". Nothing is posted when no
 * URL and no action is given.
 */
package it.tim.mytim.utils

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import it.tim.mytim.MainActivity
import it.tim.mytim.pushnotification.MyTIMFirebaseMessagingService

object LocalNotificationHelper {

    @JvmStatic
    fun showNotification(title: String, body: String, context: Context, icon: Int = -1, url: String = "", action: String = "", notificationId: String? = null) {
        // Nothing is shown when the permission is denied.
        if(PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)) {
            return
        }

        val intent = when {
            // A non-blank URL takes precedence over the action.
            url.isNotBlank() -> Intent("android.intent.action.FIREBASE", Uri.parse(url), context.applicationContext, MainActivity::class.java)
            action.isNotBlank() -> Intent(action)
            else -> null
        }

        intent?.let {
            // From Android 12 a mutability flag is required, and immutable is chosen.
            val pendingIntentFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }

            // A time-based request code keeps pending intents distinct, so FLAG_UPDATE_CURRENT
            // does not rewrite one still attached to an earlier notification.
            val pendingIntent = PendingIntent.getActivity(context, System.currentTimeMillis().toInt(), it, pendingIntentFlags)

            val notificationManager = NotificationManagerCompat.from(context)
            MyTIMFirebaseMessagingService.createNotificationChannels(notificationManager)

            val notificationBuilder = NotificationCompat.Builder(
                context,
                "3001"
            )
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(body)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setStyle(NotificationCompat.BigTextStyle().bigText(body))
                .setAutoCancel(true)
                .setVibrate(longArrayOf())
                .setContentIntent(pendingIntent)

            // Reusing the same notificationId string gives the same hash, which replaces the
            // earlier notification. Without an id, each call gets a new time-based id.
            val builderNotificationId = if (!notificationId.isNullOrBlank()) notificationId.hashCode() else System.currentTimeMillis().toInt()

            notificationManager.notify(builderNotificationId, notificationBuilder.build())
        }
    }

}
