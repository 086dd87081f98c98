package org.fenberex.dialmyapp.app;

import android.content.Context;

/**
 * Subsystem slot for the push subscription of the SDK; created at startup.
 */
public class PushSubscribeWorkHelper extends Subsystem {
    public PushSubscribeWorkHelper(Context context) {
        super(context, "PushSubscribeWorkHelper");
    }
}
