package app.identity;

import android.util.Log;

/**
 * Log output of the identity and consent code.
 */
public final class SdkLogger {

    private static final String TAG = "CollectSdk";

    private SdkLogger() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, throwable.getMessage() != null ? throwable.getMessage() : throwable.toString(), throwable);
    }
}
