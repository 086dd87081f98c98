/*
 * Wraps Android logging for one source class. Each message is tagged with that class's simple name
 * and prefixed with the factory's build marker, and it is written only if logging was enabled when
 * the logger was built.
 */
package com.hp.sis.json.sdk.logging;

import android.util.Log;

import com.hp.sis.json.sdk.util.Constants;

public class Logger {

    @SuppressWarnings("rawtypes")
    Class srcClass;
    /**
     * Copied once at construction, so later changes to the factory's static flag do not reach
     * loggers that already exist.
     */
    private boolean logEnabled = false;

    @SuppressWarnings("rawtypes")
    public Logger(Class clazz, boolean logEnabled) {
        this.srcClass = clazz;
        this.logEnabled = logEnabled;
    }

    public void info(String s) {
        if (logEnabled) {
            Log.i(srcClass.getSimpleName(), LoggerFactory.build + s);
        }
    }
    public void debug(String s) {
        // Debug output also needs the global Constants.DEBUG switch, on top of this logger's own
        // flag.
        if (logEnabled && Constants.DEBUG) {
            Log.d(srcClass.getSimpleName(), LoggerFactory.build + s);
        }
    }

    public void d(String TAG, String s) {
        if (logEnabled && Constants.DEBUG) {
            Log.d(srcClass.getSimpleName(), LoggerFactory.build + s);
        }
    }

    public void error(String s) {
        if (logEnabled) {
            Log.e(srcClass.getSimpleName(), LoggerFactory.build + s);
        }
    }
}
