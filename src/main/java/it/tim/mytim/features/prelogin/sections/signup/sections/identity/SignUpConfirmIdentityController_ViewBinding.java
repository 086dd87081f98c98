/*
 * Fills four view fields of SignUpConfirmIdentityController from an inflated layout: a date input,
 * its layout wrapper, the next button and a message text. The superclass constructor binds the
 * toolbar views first. Each field is then looked up by its resource id and typed to that field's
 * class.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.identity;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewBinder;

public class SignUpConfirmIdentityController_ViewBinding extends ToolbarController_ViewBinding {
  public SignUpConfirmIdentityController target;

  public SignUpConfirmIdentityController_ViewBinding(SignUpConfirmIdentityController target,
      View source) {
    // Runs first so the inherited toolbar bindings are in place before this screen's own fields
    // are assigned.
    super(target, source);

    this.target = target;

    target.etDate = ViewBinder.findRequiredViewAsType(source, R.id.et_date, "field 'etDate'", TextInputEditText.class);
    target.tilDate = ViewBinder.findRequiredViewAsType(source, R.id.til_date, "field 'tilDate'", TextInputLayout.class);
    target.btnNext = ViewBinder.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", TimButton.class);
    target.tvCheckDateMessage = ViewBinder.findRequiredViewAsType(source, R.id.tv_check_date_message, "field 'tvCheckDateMessage'", TextView.class);
  }
}
