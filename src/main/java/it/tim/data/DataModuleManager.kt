package it.tim.data

import it.tim.data.logging.DataModuleLogger

/**
 * Utils class to perform operation in the lib app
 */
object DataModuleManager {

    private val TAG = javaClass.simpleName

    fun loadNativeLibrary() {
        // A load failure is only logged, never rethrown, so callers continue without the library.
        try {
            System.loadLibrary("native-lib")
        } catch (e: Throwable) {
            DataModuleLogger.logError(TAG, "Unable to load library", e)
        }
    }
}
