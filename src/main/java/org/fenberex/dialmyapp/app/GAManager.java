package org.fenberex.dialmyapp.app;

import android.content.Context;

import org.json.JSONObject;

/**
 * Event tracking of the SDK. Stand-in for the analytics service: events go to the SDK log.
 */
public class GAManager extends Subsystem {

    public GAManager(Context context) {
        super(context, "GAManager");
    }

    public static void trackEvent(Context context, String profileJson, String category, String action,
                                  String label, String value) {
        String profileId = "";
        try {
            profileId = new JSONObject(profileJson).optString("id");
        } catch (Exception ignored) {
        }
        BaseApplication.i("GA event: profile=" + profileId + " category=" + category + " action=" + action
                + " label=" + label + " value=" + value);
    }
}
