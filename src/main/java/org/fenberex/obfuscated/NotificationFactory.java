package org.fenberex.obfuscated;

import android.app.Notification;
import android.content.Context;

import org.fenberex.dialmyapp.app.InjectingRef;

public final class NotificationFactory {
    /**
     * A new builder posting to the given channel (API 26+); the SDK's channels are created first
     * when missing.
     */
    public static Notification.Builder createBuilder(Context context, String channelId) {
        InjectingRef.createNotificationChannel(context);
        return new Notification.Builder(context, channelId);
    }
}
