package it.tim.mytim.utils;

import android.content.Context;
import android.webkit.CookieManager;

public class WebViewUtils {
    public static void clearCookies(Context context) {
        CookieManager cookieSyncManager = CookieManager.getInstance();
        cookieSyncManager.removeAllCookies(null);
        cookieSyncManager.flush();
    }
}
