package org.fenberex.dialmyapp.webview;

import android.app.AlertDialog;
import android.content.Context;
import android.webkit.JsResult;
import android.webkit.WebView;

import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebViewEngine;

/**
 * Chrome client of the SDK's screens: page alerts show with the SDK's title.
 */
public class PlatformWebChromeClient extends SystemWebChromeClient {
    private final Context context;
    private final String title;

    public PlatformWebChromeClient(Context context, String title, CordovaPreferences preferences, SystemWebViewEngine engine) {
        super(engine);
        this.context = context;
        this.title = title;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> result.confirm())
                .show();
        return true;
    }
}
