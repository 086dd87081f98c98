package org.fenberex.dialmyapp.netconnection.responseparsers;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.dialmyapp.app.BaseApplication;

/**
 * Parses response as a JSON response
 */
public class JsonResponseParser extends AbstractStringResponseParser<JSONObject> {
    @Override
    public JSONObject parseText(String responseText) throws JSONException {
        // A null or empty body yields an empty JSONObject instead of a parse error.
        if (TextUtils.isEmpty(responseText)) {
            BaseApplication.logInfo("responseText is empty");
            return new JSONObject();
        }
        return new JSONObject(responseText);
    }
}
