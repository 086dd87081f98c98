package org.fenberex.dialmyapp.webview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Waits for the position the map screen sends back (ACTION_COORDINATES_SELECTED) and answers the
 * page's callback with the intent's extras, once.
 */
public class UIPluginBroadcastReceiver extends BroadcastReceiver {
    private final Context context;
    private final CallbackContext callback;

    public UIPluginBroadcastReceiver(Context context, CallbackContext callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        JSONObject result = new JSONObject();
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                try {
                    result.put(key, JSONObject.wrap(intent.getExtras().get(key)));
                } catch (JSONException ignored) {
                }
            }
        }
        callback.success(result);
        context.unregisterReceiver(this);
    }
}
