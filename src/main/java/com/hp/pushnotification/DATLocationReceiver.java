/*
 * On a boot-completed broadcast, enqueues work on LocationUpdatesIntentService with an empty
 * intent. Any other action is only logged.
 */
package com.hp.pushnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receiver class for receiving boot completed broadcast action.
 */
public class DATLocationReceiver extends BroadcastReceiver {

    private static final String TAG = "HP_DATLocationReceiver";


    public DATLocationReceiver() {
        Log.d(TAG, "DATLocationReceiver Constructor");

    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        Log.d(TAG, "DATLocationReceiver onReceive");

        // The constant is the receiver of equals, so a null action is simply ignored.
        if(android.content.Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            LocationUpdatesIntentService.enqueueWork(context, new Intent());
        }
    }
}
