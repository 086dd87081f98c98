/*
 * Connects SignUpPasswordNativeController to its layout. The bound views are the password input,
 * its layout wrapper, the next button, a terms text, a RecyclerView for password rules, that
 * list's title and a message text. The password input also routes focus changes to
 * onPasswordFocusChange and each text change to onPasswordChanged. Unbind removes those listeners
 * again before handing over to the toolbar base.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.setpasswordnative;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewBinder;

public class SignUpPasswordNativeController_ViewBinding extends ToolbarController_ViewBinding {
  public SignUpPasswordNativeController target;

  /**
   * The password input held as a plain View, so unbind can still reach it after the controller's
   * etPassword field has been nulled.
   */
  public View passwordView;

  public TextWatcher passwordWatcher;

  public SignUpPasswordNativeController_ViewBinding(final SignUpPasswordNativeController target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description string names the field and both methods, since this single lookup backs all
    // three bindings.
    view = ViewBinder.findRequiredView(source, R.id.et_password, "field 'etPassword', method 'onPasswordFocusChange', and method 'onPasswordChanged'");
    target.etPassword = ViewBinder.castView(view, R.id.et_password, "field 'etPassword'", TextInputEditText.class);
    passwordView = view;
    // target is the final constructor parameter captured by this listener, so the callback does
    // not depend on this.target.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onPasswordFocusChange(p0, p1);
      }
    });
    passwordWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged forwards; beforeTextChanged and afterTextChanged are empty, so
        // onPasswordChanged runs once per edit with the new text.
        target.onPasswordChanged(ViewBinder.castParam(p0, "onTextChanged", 0, "onPasswordChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordWatcher);
    target.tilPassword = ViewBinder.findRequiredViewAsType(source, R.id.til_password, "field 'tilPassword'", TextInputLayout.class);
    target.btnNext = ViewBinder.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", TimButton.class);
    target.termAndConditionsTxt = ViewBinder.findRequiredViewAsType(source, R.id.termAndConditions_txt, "field 'termAndConditionsTxt'", TextView.class);
    target.rulesPasswordRv = ViewBinder.findRequiredViewAsType(source, R.id.rules_password_rv, "field 'rulesPasswordRv'", RecyclerView.class);
    target.titleRulesPasswordTv = ViewBinder.findRequiredViewAsType(source, R.id.title_rules_password_tv, "field 'titleRulesPasswordTv'", TextView.class);
    target.tvMessage = ViewBinder.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    SignUpPasswordNativeController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPassword = null;
    target.tilPassword = null;
    target.btnNext = null;
    target.termAndConditionsTxt = null;
    target.rulesPasswordRv = null;
    target.titleRulesPasswordTv = null;
    target.tvMessage = null;

    // Detaching happens after the controller fields are cleared but before super.unbind. It uses
    // the stored view and watcher, which are both still set at this point.
    passwordView.setOnFocusChangeListener(null);
    ((TextView) passwordView).removeTextChangedListener(passwordWatcher);
    passwordWatcher = null;
    passwordView = null;

    super.unbind();
  }
}
