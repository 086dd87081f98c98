/*
 * Fills the native welcome screen's remember-me checkbox, enter button, title and message into its
 * controller. Unlike the plain welcome binding, it implements Unbinder directly with no toolbar
 * parent, so its own unbind is the whole cleanup: it drops the controller reference and nulls all
 * four fields.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.welcomenative;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import butterknife.internal.Utils;

public class SignUpNativeWelcomeController_ViewBinding implements Unbinder {
  public SignUpNativeWelcomeController target;

  public SignUpNativeWelcomeController_ViewBinding(SignUpNativeWelcomeController target,
      View source) {
    this.target = target;

    target.cbRememberMe = Utils.findRequiredViewAsType(source, R.id.cb_remember_me, "field 'cbRememberMe'", CheckBox.class);
    target.btnEnter = Utils.findRequiredViewAsType(source, R.id.btn_enter, "field 'btnEnter'", TimButton.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txtMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    SignUpNativeWelcomeController target = this.target;
    // Clearing target first makes a repeated unbind throw instead of running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbRememberMe = null;
    target.btnEnter = null;
    target.txtTitle = null;
    target.txtMessage = null;
  }
}
