/*
 * Fills and later clears the web view controller's five bound view fields. The constructor looks
 * up each required view by id and expected type in the inflated layout and keeps the target. The
 * tablet binding calls this constructor before adding its toolbar.
 */
package it.tim.mytim.core;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import it.ixdevex.centodiciannove.R;
import butterknife.Unbinder;

import it.tim.mytim.shared.binding.ViewBinder;

public class WebViewToolbarController_ViewBinding implements Unbinder {

    public WebViewToolbarController target2;

    public WebViewToolbarController_ViewBinding(WebViewToolbarController target, View source) {
        target2 = target;

        target.webview = ViewBinder.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        target.backBtn = ViewBinder.findRequiredViewAsType(source, R.id.button_webview_navigation_back, "field 'backBtn'", ImageButton.class);
        target.forwardBtn = ViewBinder.findRequiredViewAsType(source, R.id.button_webview_navigation_forward, "field 'forwardBtn'", ImageButton.class);
        target.homeBtn = ViewBinder.findRequiredViewAsType(source, R.id.button_webview_navigation_home, "field 'homeBtn'", ImageButton.class);
        target.optionsBtn = ViewBinder.findRequiredViewAsType(source, R.id.button_webview_navigation_options, "field 'optionsBtn'", ImageButton.class);
    }

    @Override
    public void unbind() {
        WebViewToolbarController target = this.target2;
        // A null target means unbind has already run, so a second call throws instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Both the stored target and each bound field are nulled, so the controller no longer
        // holds views from a destroyed layout.
        this.target2 = null;
        target.webview = null;
        target.backBtn = null;
        target.forwardBtn = null;
        target.homeBtn = null;
        target.optionsBtn = null;
    }
}
