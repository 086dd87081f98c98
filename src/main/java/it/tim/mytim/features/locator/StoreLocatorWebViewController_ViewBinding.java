/*
 * Binds the store locator web view screen. After the toolbar parent binding runs, a web view, back
 * and forward image buttons and a ConstraintLayout navigation bar are looked up in the inflated
 * layout and assigned to StoreLocatorWebViewController. The ids and field names match the TimParty
 * web view binding, so both layouts must define these four ids.
 */
package it.tim.mytim.features.locator;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;

import it.tim.mytim.shared.binding.ViewBinder;

public class StoreLocatorWebViewController_ViewBinding extends ToolbarController_ViewBinding {
    public StoreLocatorWebViewController target;

    public StoreLocatorWebViewController_ViewBinding(StoreLocatorWebViewController storeLocatorWebViewController, View view) {
        super(storeLocatorWebViewController, view);
        // This target is a field separate from the parent's, and nothing in this class clears it.
        this.target = storeLocatorWebViewController;
        storeLocatorWebViewController.webview = ViewBinder.findRequiredViewAsType(view, R.id.webview, "field 'webview'", WebView.class);
        storeLocatorWebViewController.buttonWebviewNavigationBack = ViewBinder.findRequiredViewAsType(view, R.id.button_webview_navigation_back, "field 'buttonWebviewNavigationBack'", ImageButton.class);
        storeLocatorWebViewController.buttonWebviewNavigationForward = ViewBinder.findRequiredViewAsType(view, R.id.button_webview_navigation_forward, "field 'buttonWebviewNavigationForward'", ImageButton.class);
        storeLocatorWebViewController.navigationBarWebview = ViewBinder.findRequiredViewAsType(view, R.id.navigation_bar_webview, "field 'navigationBarWebview'", ConstraintLayout.class);
    }
}
