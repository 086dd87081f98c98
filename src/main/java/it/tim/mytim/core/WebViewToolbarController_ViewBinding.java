package it.tim.mytim.core;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;

import it.tim.mytim.shared.binding.ViewBinder;

public class WebViewToolbarController_ViewBinding extends ToolbarController_ViewBinding {

    public WebViewToolbarController target2;

    public WebViewToolbarController_ViewBinding(WebViewToolbarController target, View source) {
        // The base binding runs first.
        super(target, source);

        target2 = target;

        // Fills the web view and the four navigation buttons from their layout ids. Each lookup
        // uses the required variant, so the controller uses these fields without null checks.
        target.webview = ViewBinder.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        target.backBtn = ViewBinder.findRequiredViewAsType(source, R.id.button_webview_navigation_back, "field 'backBtn'", ImageButton.class);
        target.forwardBtn = ViewBinder.findRequiredViewAsType(source, R.id.button_webview_navigation_forward, "field 'forwardBtn'", ImageButton.class);
        target.homeBtn = ViewBinder.findRequiredViewAsType(source, R.id.button_webview_navigation_home, "field 'homeBtn'", ImageButton.class);
        target.optionsBtn = ViewBinder.findRequiredViewAsType(source, R.id.button_webview_navigation_options, "field 'optionsBtn'", ImageButton.class);
    }
}
