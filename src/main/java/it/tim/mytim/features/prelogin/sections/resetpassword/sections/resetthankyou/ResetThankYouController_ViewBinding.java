/*
 * Binds the reset thank-you controller's enter button once the superclass constructor has run the
 * toolbar binding, so the toolbar views are already set when btn_enter is looked up.
 */
package it.tim.mytim.features.prelogin.sections.resetpassword.sections.resetthankyou;

import android.view.View;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

import butterknife.internal.Utils;

public class ResetThankYouController_ViewBinding extends ToolbarController_ViewBinding {
  public ResetThankYouController target;

  public ResetThankYouController_ViewBinding(ResetThankYouController target, View source) {
    super(target, source);

    this.target = target;

    // Throws if btn_enter is missing from source or is not a TimButton.
    target.btnEnter = Utils.findRequiredViewAsType(source, R.id.btn_enter, "field 'btnEnter'", TimButton.class);
  }
}
