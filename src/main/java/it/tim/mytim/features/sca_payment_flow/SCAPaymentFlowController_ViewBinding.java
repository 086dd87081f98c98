/*
 * Binds the payment flow controller's web view from the inflated layout, after the superclass
 * constructor has run its own binding on the same target and source.
 */
package it.tim.mytim.features.sca_payment_flow;

import android.view.View;
import android.webkit.WebView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;

import it.tim.mytim.shared.binding.ViewBinder;

public class SCAPaymentFlowController_ViewBinding extends ToolbarController_ViewBinding {
  public SCAPaymentFlowController paymentTarget;

  public SCAPaymentFlowController_ViewBinding(SCAPaymentFlowController target, View source) {
    super(target, source);

    this.paymentTarget = target;

    // The view is written straight into the controller's public field, so the controller must not
    // use webView before this constructor has run.
    paymentTarget.webView = ViewBinder.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }
}
