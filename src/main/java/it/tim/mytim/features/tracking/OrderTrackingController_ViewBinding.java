/*
 * Extends the toolbar view binding for OrderTrackingController. The superclass constructor binds
 * the toolbar views first, then the required WebView with id webview is looked up in the source
 * view and assigned to the controller's webview field.
 */
package it.tim.mytim.features.tracking;

import android.view.View;
import android.webkit.WebView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;

import it.tim.mytim.shared.binding.ViewBinder;

public class OrderTrackingController_ViewBinding extends ToolbarController_ViewBinding {

    public OrderTrackingController controller;

    public OrderTrackingController_ViewBinding(OrderTrackingController target, View source) {
        super(target, source);
        this.controller = target;
        target.webview = ViewBinder.findRequiredViewAsType(source, R.id.webview,"field 'webview'", WebView.class);
    }


}
