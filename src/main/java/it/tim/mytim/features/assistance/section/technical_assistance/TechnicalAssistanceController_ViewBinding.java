/*
 * Runs the toolbar binding's constructor with the same target and source, then binds the WebView
 * by id and type. The controller is also kept in its own field, target3.
 */
package it.tim.mytim.features.assistance.section.technical_assistance;

import android.view.View;
import android.webkit.WebView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;

import it.tim.mytim.shared.binding.ViewBinder;

public class TechnicalAssistanceController_ViewBinding extends ToolbarController_ViewBinding {
    public TechnicalAssistanceController target3;

    public TechnicalAssistanceController_ViewBinding(TechnicalAssistanceController target3, View source) {
        super(target3, source);
        this.target3 = target3;
        target3.webView = ViewBinder.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    }
}
