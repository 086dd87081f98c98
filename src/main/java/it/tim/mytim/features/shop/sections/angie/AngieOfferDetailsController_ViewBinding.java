/*
 * Connects the Angie offer details screen to its layout. After the toolbar views are bound by the
 * parent binding class, it looks up the wv_container view as a WebView and stores it in the
 * controller's wvContainer field.
 */
package it.tim.mytim.features.shop.sections.angie;

import android.view.View;
import android.webkit.WebView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;

import it.tim.mytim.shared.binding.ViewBinder;

public class AngieOfferDetailsController_ViewBinding extends ToolbarController_ViewBinding {
  public AngieOfferDetailsController controller;

  public AngieOfferDetailsController_ViewBinding(AngieOfferDetailsController controller, View view) {
    super(controller, view);
    this.controller = controller;

    controller.wvContainer = ViewBinder.findRequiredViewAsType(view, R.id.wv_container, "field 'wvContainer'", WebView.class);
  }
}
