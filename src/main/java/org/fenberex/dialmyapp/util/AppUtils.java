package org.fenberex.dialmyapp.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.apache.cordova.CallbackContext;
import org.json.JSONObject;

public class AppUtils {
    /**
     * Starts an activity described by params: "action", "uri", "package", "className", and
     * "extras" (an object of string values). The callback, when given, hears whether it started.
     */
    public static void startActivity(Context context, JSONObject params, CallbackContext callbackContext) {
        Intent intent = new Intent();
        String action = params.optString("action", null);
        if (action != null) {
            intent.setAction(action);
        }
        String uri = params.optString("uri", null);
        if (uri != null) {
            intent.setData(Uri.parse(uri));
        }
        String pkg = params.optString("package", null);
        String className = params.optString("className", null);
        if (pkg != null && className != null) {
            intent.setClassName(pkg, className);
        } else if (pkg != null) {
            intent.setPackage(pkg);
        }
        JSONObject extras = params.optJSONObject("extras");
        if (extras != null) {
            java.util.Iterator<String> keys = extras.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                intent.putExtra(key, extras.optString(key));
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            if (callbackContext != null) {
                callbackContext.success();
            }
        } catch (ActivityNotFoundException e) {
            if (callbackContext != null) {
                callbackContext.error(e.getMessage());
            }
        }
    }
}
