/*
 * Fills the welcome screen's remember-me checkbox, enter button and message text into its
 * controller, after the toolbar binding has bound the parent's views. Each lookup is required, so
 * a layout without one of these ids fails at bind time; it does not override unbind, so the
 * parent's unbind handles cleanup.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.welcome;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

import butterknife.internal.Utils;

public class SignUpWelcomeController_ViewBinding extends ToolbarController_ViewBinding {
  public SignUpWelcomeController target;

  public SignUpWelcomeController_ViewBinding(SignUpWelcomeController target, View source) {
    super(target, source);

    this.target = target;

    target.cbRememberMe = Utils.findRequiredViewAsType(source, R.id.cb_remember_me, "field 'cbRememberMe'", CheckBox.class);
    target.btnEnter = Utils.findRequiredViewAsType(source, R.id.btn_enter, "field 'btnEnter'", TimButton.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txtMessage'", TextView.class);
  }
}
