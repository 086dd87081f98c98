/*
 * Receives Firebase instance ID token refresh callbacks and only logs them; the refreshed token is
 * neither fetched nor stored here.
 */
package com.hp.pushnotification;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyInstanceIDListenerService extends FirebaseInstanceIdService {

    private static String TAG = "HP_" + MyInstanceIDListenerService.class.getSimpleName();

    @Override
    public void onTokenRefresh() {
        Log.d(TAG, "Refresh token");

    }
}
