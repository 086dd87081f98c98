/*
 * Binds the external-payment controller's layout: the toolbar views are bound by the superclass
 * constructor first, then the WebView with id webview is looked up in the source view and assigned
 * to the controller's webview field.
 */
package it.tim.mytim.features.topupsim.sections.addexternalpaymentmethod;

import android.view.View;
import android.webkit.WebView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;

import it.tim.mytim.shared.binding.ViewBinder;

public class AddExternalPaymentMethodController_ViewBinding extends ToolbarController_ViewBinding {
  public AddExternalPaymentMethodController target;

  public AddExternalPaymentMethodController_ViewBinding(AddExternalPaymentMethodController target,
      View source) {
    super(target, source);

    this.target = target;

    target.webview = ViewBinder.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }
}
