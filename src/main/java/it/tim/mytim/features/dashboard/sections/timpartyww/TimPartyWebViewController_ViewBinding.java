/*
 * Binds the TimParty web view screen. The toolbar parent binding runs first, then four views from
 * the inflated layout are assigned to TimPartyWebViewController: a web view, back and forward
 * image buttons and a ConstraintLayout navigation bar. Each lookup names its field in a
 * description string and gives the widget class it expects.
 */
package it.tim.mytim.features.dashboard.sections.timpartyww;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;

import it.tim.mytim.shared.binding.ViewBinder;

public class TimPartyWebViewController_ViewBinding extends ToolbarController_ViewBinding {
    public TimPartyWebViewController target;

    public TimPartyWebViewController_ViewBinding(TimPartyWebViewController timPartyWebViewController, View view) {
        super(timPartyWebViewController, view);
        // Kept alongside the parent's own target. This class declares no unbind, so it never
        // clears these four fields itself.
        this.target = timPartyWebViewController;
        timPartyWebViewController.webview = ViewBinder.findRequiredViewAsType(view, R.id.webview, "field 'webview'", WebView.class);
        timPartyWebViewController.buttonWebviewNavigationBack = ViewBinder.findRequiredViewAsType(view, R.id.button_webview_navigation_back, "field 'buttonWebviewNavigationBack'", ImageButton.class);
        timPartyWebViewController.buttonWebviewNavigationForward = ViewBinder.findRequiredViewAsType(view, R.id.button_webview_navigation_forward, "field 'buttonWebviewNavigationForward'", ImageButton.class);
        timPartyWebViewController.navigationBarWebview = ViewBinder.findRequiredViewAsType(view, R.id.navigation_bar_webview, "field 'navigationBarWebview'", ConstraintLayout.class);
    }
}
