package org.fenberex.dialmyapp.app;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.PowerManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * ContextWrapper with typed getters for the system services the SDK uses.
 */
public abstract class ContextWrapperEx extends ContextWrapper {

    public ContextWrapperEx(Context base) {
        super(base);
    }

    public static PowerManager getPowerManager(Context context) {
        return (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }

    public PowerManager getPowerManager() {
        return getPowerManager(this);
    }

    public NotificationManager getNotificationManager() {
        return (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public AlarmManager getAlarmManager() {
        return (AlarmManager) getSystemService(Context.ALARM_SERVICE);
    }

    public LocalBroadcastManager getLocalBroadcastManager() {
        return LocalBroadcastManager.getInstance(this);
    }
}
