package org.fenberex.dialmyapp.webview;

import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the screen was opened with (its intent extras), as the JSON ConfigPlugin gives the page.
 */
public class WebViewConfig {
    public final JSONObject data = new JSONObject();

    public WebViewConfig(Intent intent) {
        Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras != null) {
            for (String key : extras.keySet()) {
                try {
                    data.put(key, JSONObject.wrap(extras.get(key)));
                } catch (JSONException ignored) {
                }
            }
        }
    }
}
