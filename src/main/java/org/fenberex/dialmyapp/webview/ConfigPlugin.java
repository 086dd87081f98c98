/*
 * Cordova plugin that, for the "load" action, returns the config data held by the hosting
 * WebViewActivity to the JavaScript caller.
 */
package org.fenberex.dialmyapp.webview;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.json.JSONException;

public class ConfigPlugin extends PlatformPlugin {

    @Override
    public ResType executeAction(String action, CordovaArgs args, final CallbackContext callback, boolean fromBackground) throws JSONException {
        if ("load".equals(action)) {
            callback.success(((WebViewActivity) this.cordova).config.data);
        }
        return ResType.WRONG;
    }
}
