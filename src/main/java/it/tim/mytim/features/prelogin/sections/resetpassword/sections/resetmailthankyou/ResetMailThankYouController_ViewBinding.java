/*
 * Fills the three view fields of ResetMailThankYouController after the parent binding runs. Each
 * lookup is required, so a missing id fails when the layout is bound. No unbind is defined here,
 * so unbinding is left to the parent binding.
 */
package it.tim.mytim.features.prelogin.sections.resetpassword.sections.resetmailthankyou;

import android.view.View;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

import butterknife.internal.Utils;

public class ResetMailThankYouController_ViewBinding extends ToolbarController_ViewBinding {
  public ResetMailThankYouController target;

  public ResetMailThankYouController_ViewBinding(ResetMailThankYouController target,
      View source) {
    super(target, source);

    this.target = target;

    target.btnEnter = Utils.findRequiredViewAsType(source, R.id.btn_enter, "field 'btnEnter'", TimButton.class);
    target.tvResetConfirmMessage = Utils.findRequiredViewAsType(source, R.id.tv_reset_confirm_message, "field 'tvResetConfirmMessage'", TextView.class);
    target.btnOpenEmail = Utils.findRequiredViewAsType(source, R.id.btn_open_email, "field 'btnOpenEmail'", TimButton.class);
  }
}
