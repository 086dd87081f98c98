package org.fenberex.dialmyapp.plugins.mediacapture;

import android.content.Context;
import android.net.Uri;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.fenberex.dialmyapp.plugins.MediaPluginsUtils;

public class VideoCaptureRunnable extends BaseCaptureRunnable {

    public VideoCaptureRunnable(Capture pluginInstance, CallbackContext callbackContext) {
        super(pluginInstance, callbackContext);
    }

    @Override
    public void run() {
        Context context = capture.webView.getContext();
        // The fixed Capture.mp4 path matches what startVideoCapture gave the recorder as
        // EXTRA_OUTPUT. Error code 3 is sent when no URI is available.
        Uri uri = Uri.fromFile(MediaPluginsUtils.getMediaFile(context, "Capture.mp4"));
        if (uri == null) {
            getCapture().sendError(CaptureHelper.createErrorJson(3));
        } else {
            JSONArray files = new JSONArray();
            files.put(toJsonFromUri(uri));
            PluginResult result = new PluginResult(PluginResult.Status.OK, files);
            sendResult(result);
        }
    }
}
