package org.fenberex.dialmyapp.plugins.mediacapture;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.dialmyapp.app.BaseApplication;
import org.fenberex.dialmyapp.plugins.MediaPluginsUtils;
import org.fenberex.dialmyapp.util.PermissionUtils;

public class Capture extends CordovaPlugin {

    /**
     * createNewFile leaves an existing file untouched. The file is then made writable for all
     * users, not just the owner.
     */
    public static void createFile(File out) throws IOException {
        out.createNewFile();
        out.setWritable(true, false);
    }

    public CallbackContext callbackContext;
    public JSONArray results;

    /**
     * Used only for the permission request. Activity results use 0 for audio, 1 for image and 2
     * for video.
     */
    public final int requestCode = 125;

    /**
     * action, duration and quality outlive the permission request, so the capture can start once
     * access is granted.
     */
    public String action = "";
    public double duration = 0.0d;
    public String quality = "low";

    public final void startAudioCapture() {
        Intent intent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        // Request code 0 routes the result to the audio branch of onActivityResult.
        cordova.startActivityForResult(this, intent, 0);
    }

    public final void startImageCapture(String quality) {
        Intent intent = new Intent(cordova.getActivity(), CaptureImageActivity.class);
        intent.putExtra("EXTRA_QUALITY", quality);
        // Fixed name. ImageCaptureRunnable later reads this same path, so the two names must
        // match.
        File out = MediaPluginsUtils.getMediaFile(cordova.getActivity(), "Capture.jpg");
        try {
            createFile(out);
        } catch (IOException e) {
            // Error code 0 goes to the JavaScript error callback, and no activity is started.
            sendError(CaptureHelper.createErrorJson(0));
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
        try {
            cordova.startActivityForResult(this, intent, 1);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(cordova.getActivity(), "CaptureImageActivity is not declared. Cannot start it", Toast.LENGTH_SHORT).show();
            BaseApplication.i("CaptureImageActivity is not in Manifest, cannot start it");
        }
    }

    public final void startVideoCapture(String quality, double duration) {
        Intent intent = new Intent(cordova.getActivity(), CaptureVideoActivity.class);
        intent.putExtra("EXTRA_DURATION", duration);
        intent.putExtra("EXTRA_QUALITY", quality);

        File out = MediaPluginsUtils.getMediaFile(cordova.getActivity(), "Capture.mp4");

        try {
            // createFile does not truncate an existing file, so the old recording is deleted
            // first.
            if (out.exists()) {
                //noinspection ResultOfMethodCallIgnored
                out.delete();
            }
            createFile(out);
        } catch (IOException e) {
            sendError(CaptureHelper.createErrorJson(0));
            return;
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
        try {
            cordova.startActivityForResult(this, intent, 2);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(cordova.getActivity(), "CaptureVideoActivity is not declared. Cannot start it", Toast.LENGTH_SHORT).show();
            BaseApplication.i("CaptureVideoActivity is not in Manifest, cannot start it");
        }
    }

    public void sendError(JSONObject error) {
        callbackContext.error(error);
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // State is reset on every call. A newer call replaces the callback, so results go only to
        // the latest request.
        this.callbackContext = callbackContext;
        this.results = new JSONArray();
        this.duration = 0.0d;
        this.quality = "low";

        JSONObject options = args.optJSONObject(0);
        if (options != null) {
            duration = options.optDouble("duration", 0.0d);
            quality = options.optString("quality", "low");
        }

        // Both permissions are required for every action, audio included. While either is missing,
        // true is returned and the action resumes in onRequestPermissionResult.
        if (!cordova.hasPermission(Manifest.permission.RECORD_AUDIO) ||
                !cordova.hasPermission(Manifest.permission.CAMERA)) {
            this.action = action;
            cordova.requestPermissions(this, requestCode, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO});
            return true;
        }

        // An unrecognised action returns false here, and the file cleanup is skipped.
        if (action.equals("captureAudio"))
            startAudioCapture();
        else if (action.equals("captureImage"))
            startImageCapture(quality);
        else if (action.equals("captureVideo"))
            startVideoCapture(quality, duration);
        else
            return false;

        MediaPluginsUtils.scheduleMediaFilesDelete(cordova.getActivity());
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // On success, the JSON is built on the Cordova thread pool. Permission is checked again
        // first: a denial gives code 2 for audio and code 1 for camera captures.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    if (PermissionUtils
                            .checkPermissionGranted(webView.getContext(), Manifest.permission.RECORD_AUDIO)) {
                        AudioCaptureRunnable runnable =
                                new AudioCaptureRunnable(this, callbackContext, intent);
                        cordova.getThreadPool().execute(runnable);
                    } else {
                        sendError(CaptureHelper.createErrorJson(2));
                    }
                    break;
                case 1:
                    if (PermissionUtils
                            .checkPermissionGranted(webView.getContext(), Manifest.permission.CAMERA)) {
                        ImageCaptureRunnable runnable = new ImageCaptureRunnable(this, callbackContext);
                        cordova.getThreadPool().execute(runnable);
                    } else {
                        sendError(CaptureHelper.createErrorJson(1));
                    }
                    break;
                case 2:
                    if (PermissionUtils
                            .checkPermissionGranted(webView.getContext(), Manifest.permission.CAMERA)) {
                        VideoCaptureRunnable runnable = new VideoCaptureRunnable(this, callbackContext);
                        cordova.getThreadPool().execute(runnable);
                    } else {
                        sendError(CaptureHelper.createErrorJson(1));
                    }
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (results.length() > 0) {
                PluginResult res = new PluginResult(PluginResult.Status.OK, results);
                callbackContext.sendPluginResult(res);
            } else {
                sendError(CaptureHelper.createErrorJson(3));
            }
        } else {
            if (results.length() > 0) {
                PluginResult res = new PluginResult(PluginResult.Status.OK, results);
                callbackContext.sendPluginResult(res);
            } else {
                sendError(CaptureHelper.createErrorJson(3));
            }
        }
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        // Any denied permission drops the pending action, and the JavaScript callback gets the
        // code onActivityResult gives a denial: 2 for audio, 1 for camera captures.
        if (requestCode == this.requestCode) {

            for (int r : grantResults) {
                if (r != PackageManager.PERMISSION_GRANTED) {
                    sendError(CaptureHelper.createErrorJson(action.equals("captureAudio") ? 2 : 1));
                    action = "";
                    return;
                }
            }

            if (action.equals("captureAudio"))
                startAudioCapture();
            else if (action.equals("captureImage"))
                startImageCapture(quality);
            else if (action.equals("captureVideo"))
                startVideoCapture(quality, duration);

            // Cleared so a later grant cannot start the same capture again.
            action = "";
        }
    }
}
