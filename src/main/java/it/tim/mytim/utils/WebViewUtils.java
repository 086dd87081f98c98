/*
 * Clears every WebView cookie and saves that change, and loads URLs through the app's WebView
 * extension defaults.
 */
package it.tim.mytim.utils;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebView;

import it.tim.mytim.extensions.WebViewExKt;

public class WebViewUtils {
    public static void clearCookies(Context context) {
        CookieManager cookieSyncManager = CookieManager.getInstance();
        // Passing null skips the completion callback; flush then writes the removal to storage.
        cookieSyncManager.removeAllCookies(null);
        cookieSyncManager.flush();
    }

    /** Loads url with the app's defaults (visitor info, hidden banner). */
    public static void loadUrl(WebView webView, String url) {
        WebViewExKt.loadUrlCustomDefault(webView, url);
    }
}
