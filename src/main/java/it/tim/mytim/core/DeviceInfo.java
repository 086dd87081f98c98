/*
 * Holds a process-wide static Context. setAppContext ignores null, so once a context is set it
 * cannot be cleared this way.
 */
package it.tim.mytim.core;

import android.content.Context;

import it.tim.mytim.utils.ValidationUtils;

public class DeviceInfo {

    public static Context appContext;

    public static void setAppContext(final Context newContext) {
        if (!ValidationUtils.isNull(newContext)) {
            appContext = newContext;
        }
    }
}
