package org.fenberex.dialmyapp.plugins.mediacapture;

import android.content.Context;

import java.io.File;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.fenberex.dialmyapp.plugins.MediaPluginsUtils;

public class ImageCaptureRunnable extends BaseCaptureRunnable {

    public ImageCaptureRunnable(Capture pluginInstance, CallbackContext callbackContext) {
        super(pluginInstance, callbackContext);
    }

    @Override
    public void run() {
        Context context = capture.webView.getContext();
        File file = MediaPluginsUtils.getMediaFile(context, "Capture.jpg");
        JSONArray files = new JSONArray();
        files.put(toJsonFromFile(file));
        PluginResult result = new PluginResult(PluginResult.Status.OK, files);
        sendResult(result);
    }
}
