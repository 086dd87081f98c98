/*
 * Shows a single URL, passed in an intent extra, in a web view with JavaScript on and file access,
 * geolocation and plugins off, plus a close button that finishes the activity.
 */
package org.fenberex.dialmyapp.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

public class SimpleWebViewActivity extends AppCompatActivity {

    public WebView webView;
    public ImageButton closeButton;
    public static String urlExtraKey = "urlExtraKey";

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start it from a context that is not an activity.
     */
    public static Intent createIntent(Context context, String urlToOpen) {
        Intent intent = new Intent(context, SimpleWebViewActivity.class).putExtra(urlExtraKey, urlToOpen);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_web_view);
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setGeolocationEnabled(false);
        webView.getSettings().setPluginState(WebSettings.PluginState.OFF);

        // keeps every followed link inside this web view
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true tells WebView that the app handled the navigation, and the URL is
                // then loaded in this same view.
                if (request != null)
                    view.loadUrl(request.getUrl().toString());
                return true;
            }
        };

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(webViewClient);

        // A missing extra yields null, which is passed to loadUrl unchanged.
        String urlToOpen = getIntent().getStringExtra(urlExtraKey);

        webView.loadUrl(urlToOpen);

        closeButton = findViewById(R.id.btn_close);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Destroys the web view before super.onDestroy, so it is released together with the
        // activity.
        webView.destroy();
        super.onDestroy();
    }
}
