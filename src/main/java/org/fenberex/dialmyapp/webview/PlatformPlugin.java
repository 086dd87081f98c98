package org.fenberex.dialmyapp.webview;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONException;
import org.fenberex.dialmyapp.app.BaseApplication;
import org.fenberex.dialmyapp.app.InjectingRef;

/**
 * Base of the SDK's Cordova plugins: gets the SDK application and its components injected, and
 * runs actions where executeAction asks (see ResType).
 */
public abstract class PlatformPlugin extends CordovaPlugin {
    public BaseApplication application;
    /** The SDK application as well, under the name the UI actions use (it starts activities). */
    public BaseApplication activity;

    public abstract ResType executeAction(String action, CordovaArgs args, CallbackContext callback, boolean exec) throws JSONException;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        application = InjectingRef.getApplicationInstance(cordova.getActivity());
        activity = application;
        if (application != null) {
            application.inject(this);
        }
    }

    @Override
    public boolean execute(final String action, final CordovaArgs args, final CallbackContext callback) throws JSONException {
        ResType resType = executeAction(action, args, callback, false);
        Runnable second = new Runnable() {
            @Override
            public void run() {
                try {
                    executeAction(action, args, callback, true);
                } catch (JSONException e) {
                    callback.error(e.getMessage());
                }
            }
        };
        switch (resType) {
            case UI_SYNC:
                cordova.getActivity().runOnUiThread(second);
                return true;
            case ASYNC_POOL:
                cordova.getThreadPool().execute(second);
                return true;
            case WRONG:
                return false;
            default:
                return true;
        }
    }
}
