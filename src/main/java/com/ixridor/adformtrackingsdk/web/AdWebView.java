/*
 * Loads tracking paths in a WebView by putting a fixed host in front of them, over HTTPS or HTTP
 * as enabledHttps says at the moment of each load. Cookie acceptance is switched off in loadUrl
 * and back on in the inner client's onPageFinished. After that, the single WebViewListener is told
 * the page finished, and resource or HTTP errors reach the same listener as text. The default user
 * agent is read once in the constructor so callers can put it in the tracking payload, and page
 * console output goes to Logger.
 */
package com.ixridor.adformtrackingsdk.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixridor.adformtrackingsdk.utils.Logger;

public class AdWebView extends WebView {

    /**
     * Callbacks fired from AdWebViewClient. onError gets finished text: either the error
     * description with its code, or the HTTP status, for example "http error received: 404".
     */
    public interface WebViewListener {
        void onError(String message);
        void onPageFinished(WebView view, String url);
    }

    /**
     * Only one listener is kept and setListener replaces it. Every callback site checks for null
     * first, so a view with no listener still loads pages, just without reporting.
     */
    public WebViewListener listener;
    public final String userAgent;
    public boolean enabledHttps = true;

    @SuppressLint("SetJavaScriptEnabled")
    public AdWebView(Context context) {
        super(context);
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);

        // Read once here, after JavaScript is enabled, so getUserAgent keeps returning this value
        // even if the settings' user agent is changed later.
        userAgent = getSettings().getUserAgentString();

        getSettings().setAllowUniversalAccessFromFileURLs(true);

        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage message) {
                Logger.log("onConsoleMessage: "+ message.message());
                // Returning true marks the message as handled by this client, so the Logger line
                // is its only record.
                return true;
            }
        });

        setWebViewClient(new AdWebViewClient());
    }

    public String getUserAgent() {
        return userAgent;
    }

    // Cookies are turned off while the tracking URL loads and turned back on when the page finishes.
    @Override
    public void loadUrl(String url) {
        // The argument must be a path starting with "/", such as the "/mobile/trackpoint/?..."
        // string built by NetworkLoader, because it is appended straight after the host with no
        // separator.
        if(enabledHttps)
            url = "https://track.tracker.example"+url;
        else
            url = "http://track.tracker.example"+url;

        // CookieManager is a process-wide singleton, so this stops cookie acceptance for every
        // WebView in the app until onPageFinished turns it back on.
        CookieManager.getInstance().setAcceptCookie(false);

        Logger.log("Loading tracking URL...");
        super.loadUrl(url);
    }

    public class AdWebViewClient extends WebViewClient {

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // The default returns null, which lets the WebView fetch the resource itself, so
            // nothing is intercepted by either overload.
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // This runs before the listener, so cookies are already accepted again when
            // the listener's onPageFinished fires.
            CookieManager.getInstance().setAcceptCookie(true);
            if (listener != null) {
                listener.onPageFinished(view, url);
            }
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // From API 23 this reports failed subresources as well as the main page, so one load
            // can call onError several times.
            super.onReceivedError(view, request, error);

            if (listener != null) {
                listener.onError(error.getDescription() + ", error code: " + error.getErrorCode());
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);

            if (listener != null) {
                // Fires for responses with a status of 400 or more, for the main page or for any
                // subresource.
                listener.onError("http error received: " + errorResponse.getStatusCode());
            }
        }
    }

    public void setEnabledHttps(boolean enabled) {
        // Read only in loadUrl, so a change takes effect from the next load.
        this.enabledHttps = enabled;
    }

    public void setListener(WebViewListener listener) {
        this.listener = listener;
    }
}
