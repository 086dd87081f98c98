/*
 * Attaches the WebView with id webview to the given BillWebViewDetailController once the parent
 * constructor has done the toolbar bindings, and keeps the controller in boundController.
 */
package it.tim.mytim.features.bills.section.billwebviewdetail;

import android.view.View;
import android.webkit.WebView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;

import it.tim.mytim.shared.binding.ViewBinder;

public class BillWebViewDetailController_ViewBinding extends ToolbarController_ViewBinding {
    public BillWebViewDetailController boundController;

    public BillWebViewDetailController_ViewBinding(BillWebViewDetailController controller, View inflate) {
        super(controller, inflate);

        this.boundController = controller;

        // The field is written straight onto the controller, so it has to stay visible to this
        // class.
        controller.webview = ViewBinder.findRequiredViewAsType(inflate, R.id.webview, "field 'webview'", WebView.class);
    }
}
