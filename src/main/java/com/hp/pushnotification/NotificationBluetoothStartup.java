/*
 * Broadcast receiver that, for any intent it receives, switches on the default Bluetooth adapter
 * and cancels notification 159. It overrides the parent's onReceive without calling it, so intents
 * sent here are not forwarded to the message service.
 */
package com.hp.pushnotification;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;

/**
 * This receiver enables the bluetooth adapter and dismisses the related notification
 */
public class NotificationBluetoothStartup extends NotificationBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // enable() only starts the switch-on; the adapter becomes available asynchronously after
        // this returns.
        mBluetoothAdapter.enable();

        notificationManager.cancel(159);

    }
}
