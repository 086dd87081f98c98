package org.fenberex.dialmyapp.plugins.mediacapture;

import android.net.Uri;

import java.io.File;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for the thread-pool jobs that report captured media to the JavaScript callback. Each entry
 * has "name" and "fullPath", where fullPath is a file: URI.
 */
public abstract class BaseCaptureRunnable implements Runnable {

    public final Capture capture;

    public final CallbackContext callbackContext;

    public BaseCaptureRunnable(Capture pluginInstance, CallbackContext callbackContext) {
        this.capture = pluginInstance;
        this.callbackContext = callbackContext;
    }

    /**
     * The URI is first mapped to a local file through the webview's resource API, then built into
     * the same JSON as toJsonFromFile.
     */
    public final JSONObject toJsonFromUri(Uri uri) {
        File file = capture.webView.getResourceApi().mapUriToFile(uri);
        JSONObject dst = new JSONObject();
        try {
            dst.put("name", file.getName());
            dst.put("fullPath", file.toURI().toString());
        } catch (JSONException e) {
            // On a JSON error, the object is returned with only the keys set before the failure.
            e.printStackTrace();
        }
        return dst;
    }

    public final JSONObject toJsonFromFile(File file) {
        JSONObject dst = new JSONObject();
        try {
            dst.put("name", file.getName());
            dst.put("fullPath", file.toURI().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dst;
    }

    public final Capture getCapture() {
        return capture;
    }

    public void sendResult(PluginResult result) {
        callbackContext.sendPluginResult(result);
    }
}
