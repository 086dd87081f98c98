package org.fenberex.dialmyapp.webview;

import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

/**
 * The web view client of the SDK's screens; it creates the engine the screen's web view runs on.
 */
public class PlatformWebViewClient extends SystemWebViewClient {
    private final SystemWebViewEngine engine;

    public PlatformWebViewClient(WebViewActivity activity, CordovaPreferences preferences) {
        this(new SystemWebViewEngine(activity, preferences));
    }

    private PlatformWebViewClient(SystemWebViewEngine engine) {
        super(engine);
        this.engine = engine;
        ((SystemWebView) engine.getView()).setWebViewClient(this);
    }

    /** Uptime (ms) when a page last reported deviceReady; 0 before any. */
    public static volatile long deviceReadyAt;

    public static void onDeviceReady() {
        deviceReadyAt = android.os.SystemClock.uptimeMillis();
    }

    public SystemWebViewEngine getEngine() {
        return engine;
    }
}
