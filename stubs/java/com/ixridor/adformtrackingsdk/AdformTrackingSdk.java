// Stand-in for the Adform tracking SDK core (not in the tree, not served): keeps the tracking switch, sends nothing.
package com.ixridor.adformtrackingsdk;

public final class AdformTrackingSdk {
    private static volatile boolean enabled = true;

    private AdformTrackingSdk() {
    }

    /** Tracking is switched on only with the user's consent. */
    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    // core-rest: activity lifecycle calls; nothing is sent, so only the foreground state is kept
    private static volatile boolean inForeground;

    public static void onResume(android.content.Context context) {
        inForeground = true;
    }

    public static void onPause() {
        inForeground = false;
    }

    // adform: tracking set-up and sending; nothing leaves the device, the last track point sent is kept
    private static volatile int trackingId;
    private static volatile String appName;
    private static volatile boolean httpsEnabled;
    private static volatile TrackPoint lastTrackPoint;

    public static void startTracking(android.content.Context context, int id) {
        trackingId = id;
    }

    public static void setAppName(String name) {
        appName = name;
    }

    public static void setHttpsEnabled(boolean isHttpsEnabled) {
        httpsEnabled = isHttpsEnabled;
    }

    /** Sent only while tracking is enabled. */
    public static void sendTrackPoint(TrackPoint trackPoint) {
        if (enabled) {
            lastTrackPoint = trackPoint;
        }
    }

    public static TrackPoint getLastTrackPoint() {
        return lastTrackPoint;
    }
}
