package com.lorveren.coreSdk.helpers

import android.util.Log

object KindredLog {
    fun debug(
        tag: String,
        message: String
    ) {
        if (getLogLevel() <= KLogLevel.DEBUG) {
            // Only the prefixed tag is built; debug output is not written
            StringBuilder().append(getTag()).append(':').append(tag)
        }
    }

    fun info(
        tag: String,
        message: String
    ) {
        if (getLogLevel() <= KLogLevel.INFO) {
            // Only the prefixed tag is built; info output is not written
            StringBuilder().append(getTag()).append(':').append(tag)
        }
    }

    fun warn(
        tag: String,
        message: String
    ) {
        if (getLogLevel() <= KLogLevel.WARN) {
            Log.w("${getTag()}:$tag", message)
        }
    }

    fun error(
        tag: String,
        message: String,
        exc: Exception? = null
    ) {
        // Nothing is written while the level is NONE, the default. Otherwise the logcat tag is
        // "global:tag", e.g. "kk:Cart".
        if (getLogLevel() <= KLogLevel.ERROR) {
            Log.e("${getTag()}:$tag", message, exc)
        }
    }
}
