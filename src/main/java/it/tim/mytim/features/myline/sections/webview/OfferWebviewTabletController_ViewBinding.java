/*
 * Connects OfferWebviewTabletController to its inflated layout: the superclass binding wires the
 * toolbar views, then the view with id webview is fetched as a required WebView and assigned to
 * the controller's public webview field.
 */
package it.tim.mytim.features.myline.sections.webview;

import android.view.View;
import android.webkit.WebView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;

import it.tim.mytim.shared.binding.ViewBinder;

public class OfferWebviewTabletController_ViewBinding extends ToolbarController_ViewBinding {
  public OfferWebviewTabletController target;

  public OfferWebviewTabletController_ViewBinding(OfferWebviewTabletController target, View source) {
    super(target, source);

    this.target = target;

    target.webview = ViewBinder.findRequiredView(source, R.id.webview, "field 'webview'", WebView.class);
  }
}
