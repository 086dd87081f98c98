package org.fenberex.dialmyapp.plugins.mediacapture;

import org.json.JSONException;
import org.json.JSONObject;

public class CaptureHelper {

    /**
     * Builds the {"code": n} object passed to JavaScript error callbacks.
     */
    public static JSONObject createErrorJson(int error) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", error);
        } catch (JSONException ignored) {
        }
        return result;
    }
}
