// Stand-in for the Zalbetia feedback SDK (not served): keeps the token, parameters and listeners; there is no form service behind it.
package com.zalbetia.digital.mobilesdk;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ZalbetiaDigital {
    private static volatile String apiToken;
    private static final Map<String, Object> customParameters = new ConcurrentHashMap<>();
    private static volatile MDFeedbackListener feedbackListener;
    private static volatile MDFormListener formListener;
    private static volatile MDInterceptListener interceptListener;

    private ZalbetiaDigital() {
    }

    public static void init(Context context, String token, MDResultCallback callback) {
        apiToken = token;
        if (callback != null) callback.onSuccess();
    }

    /** A notification is taken as handled; nothing is shown. */
    public static void handleNotification(String payload, MDResultCallback callback) {
        if (callback != null) callback.onSuccess();
    }

    public static void setCustomParameter(String key, Object value) {
        if (key != null && value != null) customParameters.put(key, value);
    }

    public static void setCustomParameters(Map<String, ?> parameters) {
        if (parameters != null) parameters.forEach(ZalbetiaDigital::setCustomParameter);
    }

    /** No form service: every request ends in an error (code 1). */
    public static void showForm(String formCode, MDResultCallback callback) {
        if (callback != null) callback.onError(new MDExternalError(1, "form " + formCode + " not available"));
    }

    public static void setFeedbackListener(MDFeedbackListener listener) {
        feedbackListener = listener;
    }

    public static void setFormListener(MDFormListener listener) {
        formListener = listener;
    }

    public static void setInterceptListener(MDInterceptListener listener) {
        interceptListener = listener;
    }
}
