// Stand-in for the Adobe Experience SDK core entry point (analytics SDK, not served): logging only.
package com.adobe.marketing.mobile;

public final class MobileCore {

    private static volatile LoggingMode logLevel = LoggingMode.ERROR;

    private MobileCore() {
    }

    public static void setLogLevel(LoggingMode mode) {
        logLevel = mode;
    }

    public static void log(LoggingMode mode, String tag, String message) {
        if (mode.ordinal() <= logLevel.ordinal()) {
            android.util.Log.println(mode == LoggingMode.ERROR ? android.util.Log.ERROR
                    : mode == LoggingMode.WARNING ? android.util.Log.WARN : android.util.Log.DEBUG, tag, message);
        }
    }
}
