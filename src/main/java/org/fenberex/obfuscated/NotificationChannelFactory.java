/*
 * Creates an Android NotificationChannel, passing id, display name and importance to its
 * constructor unchanged.
 */
package org.fenberex.obfuscated;

import android.app.NotificationChannel;

public final class NotificationChannelFactory {
    public static NotificationChannel createChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
