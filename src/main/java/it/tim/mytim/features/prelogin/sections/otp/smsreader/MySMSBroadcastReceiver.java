/*
 * Relays every broadcast it receives, unchanged, to the app-local LocalBroadcastManager, so
 * receivers registered there in this process can handle it.
 */
package it.tim.mytim.features.prelogin.sections.otp.smsreader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class MySMSBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
