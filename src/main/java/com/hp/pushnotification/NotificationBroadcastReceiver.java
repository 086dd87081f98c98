package com.hp.pushnotification;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

/**
 * This broadcast receiver forwards the received intent to NotificationIntentService
 */
public class NotificationBroadcastReceiver extends WakefulBroadcastReceiver
{


    private static final String TAG = "HP_NotificationBroadcas";

    /**
     * Method that is called after broadcast events are sent (usually after the specified intent filters are detected)
     *
     * Since this is a wakeful broadcast receiver the callee is responsible for termination of the wake lock
     *
     * @param context The context in which the receiver is running.
     * @param intent The Intent being received from the event broadcaster
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive");

        // Explicitly specify that NotificationIntentService will handle the intent.
        ComponentName comp = new ComponentName(context.getPackageName(),
                NotificationIntentService.class.getName());
        // Start the service; on older versions keep the device awake while doing so.

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // From Android O an app in the background cannot start a service directly, and a
            // service started this way must call startForeground shortly after.
            context.startForegroundService((intent.setComponent(comp)));

        }else {
            // The wake lock taken here is held until completeWakefulIntent is called with this
            // intent.
            startWakefulService(context, (intent.setComponent(comp)));
        }

    }
}
