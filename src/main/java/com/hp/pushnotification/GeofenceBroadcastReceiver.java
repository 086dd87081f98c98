/*
 * Forwards every received broadcast intent unchanged to GeofenceTransitionsJobIntentService
 * through enqueueGeofenceWork.
 */
package com.hp.pushnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GeofenceBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        GeofenceTransitionsJobIntentService.enqueueGeofenceWork(context, intent);
    }
}
