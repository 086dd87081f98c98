package org.fenberex.dialmyapp.app;

import android.content.Context;

/**
 * The SDK application the host defines through InjectingRef.defineApplication, with the default
 * subsystems of BaseApplication.
 */
public class DialMyAppComponent extends BaseApplication {
    public DialMyAppComponent(Context context) {
        super(context, "DialMyApp");
    }
}
