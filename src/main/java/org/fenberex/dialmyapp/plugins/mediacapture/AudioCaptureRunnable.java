package org.fenberex.dialmyapp.plugins.mediacapture;

import android.content.Intent;
import android.net.Uri;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;

public class AudioCaptureRunnable extends BaseCaptureRunnable {

    public final Intent intent;

    public AudioCaptureRunnable(Capture pluginInstance, CallbackContext callbackContext, Intent intent) {
        super(pluginInstance, callbackContext);
        this.intent = intent;
    }

    @Override
    public void run() {
        // The recorder's result intent carries the recording as its data URI, which is sent back
        // to JavaScript as a one-element file list.
        Uri uri = intent.getData();

        JSONArray files = new JSONArray();
        files.put(toJsonFromUri(uri));
        PluginResult result = new PluginResult(PluginResult.Status.OK, files);
        sendResult(result);
    }
}
