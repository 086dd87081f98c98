package org.fenberex.dialmyapp.webview;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONObject;

/**
 * A plugin the page subscribes to: events go to the subscribing callback, which stays open.
 */
public abstract class SubscribePlugin extends PlatformPlugin {
    public CallbackContext subscribeCallback;

    public void sendEvent(JSONObject event) {
        CallbackContext callback = subscribeCallback;
        if (callback == null) {
            return;
        }
        PluginResult result = new PluginResult(PluginResult.Status.OK, event);
        result.setKeepCallback(true);
        callback.sendPluginResult(result);
    }
}
