package org.fenberex.dialmyapp.app;

import android.content.Intent;

/**
 * Gets the broadcasts ReceivingManager routes to it by action.
 */
public interface Receiver {
    void onReceive(ReceivingManager rm, AppReceiver receiver, Intent intent);
}
