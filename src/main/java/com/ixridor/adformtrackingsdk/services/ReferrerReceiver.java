/*
 * Handles broadcast intents. It forwards each non-null intent's action, context and a value built
 * from its extras to m.a. For the install-referrer action it also passes the processed "referrer"
 * extra on through b.
 */
package com.ixridor.adformtrackingsdk.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixridor.adformtrackingsdk.h.b;
import com.ixridor.adformtrackingsdk.i.m;

/**
 * This class is used to handle InstallReferrer intent to receive referral links from install referral API.
 */
public class ReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // This runs for every non-null intent, whatever its action, and before the referrer
            // check.
            m.a(intent.getAction(), context, m.a(intent.getExtras()));
        }

        if (intent != null && intent.getAction().equals("com.android.vending.INSTALL_REFERRER")) {
            if (intent.getExtras() != null) {
                String referrer = m.e(intent.getStringExtra("referrer"));
                // b.a(context) is called before b.f() is used here.
                b.a(context);
                b.f().e(referrer);
            }
        }
    }
}
