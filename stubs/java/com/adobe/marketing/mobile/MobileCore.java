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

    // start-chain: set-up calls of the app's start; the stand-in keeps what it is given and sends nothing
    private static volatile android.app.Application application;
    private static volatile MobilePrivacyStatus privacyStatus = MobilePrivacyStatus.UNKNOWN;
    private static volatile String appId;
    private static final java.util.List<Class<? extends Extension>> extensions = new java.util.concurrent.CopyOnWriteArrayList<>();

    public static void setApplication(android.app.Application app) {
        application = app;
    }

    public static void setPrivacyStatus(MobilePrivacyStatus status) {
        privacyStatus = status;
    }

    public static void configureWithAppID(String id) {
        appId = id;
    }

    /** Registers the extension classes and reports completion at once (no SDK work behind it). */
    public static void registerExtensions(java.util.List<Class<? extends Extension>> list, AdobeCallback<?> completion) {
        extensions.addAll(list);
        if (completion != null) {
            completion.call(null);
        }
    }

    // core-rest: lifecycle calls of the activities; the stand-in only counts the open sessions
    private static volatile int startedSessions;

    public static void lifecycleStart(java.util.Map<String, String> additionalContextData) {
        startedSessions++;
    }

    public static void lifecyclePause() {
        if (startedSessions > 0) {
            startedSessions--;
        }
    }

    // core-rest: analytics hits; without the SDK nothing is sent, the last hit is kept for inspection
    private static volatile String lastHit;

    public static void trackAction(String action, java.util.Map<String, String> contextData) {
        lastHit = action;
    }

    public static void trackState(String state, java.util.Map<String, String> contextData) {
        lastHit = state;
    }
}
