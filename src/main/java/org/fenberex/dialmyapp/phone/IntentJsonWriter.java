package org.fenberex.dialmyapp.phone;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import org.json.JSONObject;
import org.fenberex.dialmyapp.app.InjectingRef;
import org.fenberex.dialmyapp.util.Utils;
import org.fenberex.dialmyapp.webview.R;

/**
 * Posts a notification described by JSON ("n_title", "n_text") that opens the given intent.
 */
public class IntentJsonWriter {
    public static final int NOTIFICATION_ID = 93;

    public static void postNotification(Intent intent, JSONObject data) {
        Context context = InjectingRef.getContext();
        if (context == null) {
            return;
        }
        InjectingRef.createNotificationChannel(context);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, InjectingRef.START_PAGE_CHANNEL)
                .setSmallIcon(R.drawable.dma_ic_stat_notify_lucy)
                .setContentTitle(data.optString("n_title"))
                .setContentText(data.optString("n_text"))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, NOTIFICATION_ID, intent, Utils.getPendingIntentFlag()));
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(NOTIFICATION_ID, builder.build());
    }
}
