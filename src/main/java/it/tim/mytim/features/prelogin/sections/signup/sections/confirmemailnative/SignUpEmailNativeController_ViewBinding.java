/*
 * Binds the email-confirmation sign-up screen: after the toolbar binding, it fills the email
 * field, its layout, the next button and the message text, and forwards focus changes and each
 * text change of the email field to the controller. Unbind clears those fields, detaches both
 * listeners through the stored view and watcher, then releases the toolbar binding.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.confirmemailnative;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

import butterknife.internal.Utils;

public class SignUpEmailNativeController_ViewBinding extends ToolbarController_ViewBinding {
  public SignUpEmailNativeController target;

  public View emailView;

  public TextWatcher emailWatcher;

  public SignUpEmailNativeController_ViewBinding(final SignUpEmailNativeController target,
                                                 View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if et_email is missing; the message lists the field and both methods that depend on
    // it.
    view = Utils.findRequiredView(source, R.id.et_email, "field 'etEmail', method 'onEmailFocusChange', and method 'onEmailChanged'");
    // castView throws if the view is not a TextInputEditText.
    target.etEmail = Utils.castView(view, R.id.et_email, "field 'etEmail'", TextInputEditText.class);
    emailView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onEmailFocusChange(p0, p1);
      }
    });
    emailWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Runs on every edit; castParam throws if the text passed in is not an Editable.
        target.onEmailChanged(Utils.castParam(p0, "onTextChanged", 0, "onEmailChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(emailWatcher);
    target.tilEmail = Utils.findRequiredViewAsType(source, R.id.til_email, "field 'tilEmail'", TextInputLayout.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", TimButton.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    SignUpEmailNativeController target = this.target;
    // A repeated unbind throws here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
    target.tilEmail = null;
    target.btnNext = null;
    target.tvMessage = null;

    // The watcher stored in the constructor is the instance that must be removed; emailView and
    // emailWatcher are then dropped.
    emailView.setOnFocusChangeListener(null);
    ((TextView) emailView).removeTextChangedListener(emailWatcher);
    emailWatcher = null;
    emailView = null;

    // The superclass unbind runs last, after the email listeners are detached.
    super.unbind();
  }
}
