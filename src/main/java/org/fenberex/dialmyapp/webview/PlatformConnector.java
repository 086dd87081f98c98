package org.fenberex.dialmyapp.webview;

import android.webkit.JavascriptInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.fenberex.dialmyapp.app.BaseApplication;

/**
 * Object the page reaches as window.__LucyConnector__: the push that opened the screen and the
 * values the screen shares with the page.
 */
public class PlatformConnector {
    private final BaseApplication application;
    private final JSONObject pushData;
    private final Map<String, Object> sharedProps = new HashMap<>();

    public PlatformConnector(BaseApplication application, JSONObject pushData) {
        this.application = application;
        this.pushData = pushData;
    }

    public synchronized void setSharedProp(String key, Object value) {
        sharedProps.put(key, value);
    }

    /** The value as text (JSON objects as JSON), or null. */
    @JavascriptInterface
    public synchronized String getSharedProp(String key) {
        Object value = sharedProps.get(key);
        return value != null ? value.toString() : null;
    }

    @JavascriptInterface
    public String getPushData() {
        return pushData != null ? pushData.toString() : null;
    }

    @JavascriptInterface
    public String getPackageName() {
        return BaseApplication.getPackageForNetwork(application);
    }
}
