/*
 * Connects the offer details screen to its layout. The parent binding class binds the toolbar
 * first, then the wv_container view is looked up as a WebView and assigned to the controller's
 * wvContainer field.
 */
package it.tim.mytim.features.shop.sections.offerdetails;

import android.view.View;
import android.webkit.WebView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;

import it.tim.mytim.shared.binding.ViewBinder;

public class OfferDetailsController_ViewBinding extends ToolbarController_ViewBinding {
  public OfferDetailsController controller;

  public OfferDetailsController_ViewBinding(OfferDetailsController controller, View view) {
    super(controller, view);
    this.controller = controller;

    controller.wvContainer = ViewBinder.findRequiredViewAsType(view, R.id.wv_container, "field 'wvContainer'", WebView.class);
  }
}
