/*
 * Wires the claims screen's WebView into its controller; the parent toolbar binding runs first,
 * then this class looks up its own view and keeps a reference to the target.
 */
package it.tim.mytim.features.assistance.sections.claims;

import android.view.View;
import android.webkit.WebView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;

import butterknife.internal.Utils;

public class ClaimsController_ViewBinding extends ToolbarController_ViewBinding {
  public ClaimsController target;

  public ClaimsController_ViewBinding(ClaimsController target, View source) {
    super(target, source);
    this.target = target;

    // Throws at bind time, naming wvContainer, if the id is missing or the view is not a WebView.
    target.wvContainer = Utils.findRequiredViewAsType(source, R.id.wv_container, "field 'wvContainer'", WebView.class);
  }
}
