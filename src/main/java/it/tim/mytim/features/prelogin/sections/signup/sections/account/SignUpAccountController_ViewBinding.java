/*
 * Wires the sign-up account screen to its views: after the toolbar binding runs, it fills the
 * email and password fields, their layouts, the button, the texts and the rules RecyclerView, and
 * routes focus and text-change events from both edit fields to the controller. The views that
 * carry listeners and their watchers are kept in fields because unbind must remove the exact
 * watcher instances it added. Unbind clears the controller fields, detaches the listeners and only
 * then calls the toolbar unbind, reversing the constructor's order.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.account;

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

import butterknife.internal.Utils;

public class SignUpAccountController_ViewBinding extends ToolbarController_ViewBinding {
  public SignUpAccountController target;

  /**
   * Held together with emailWatcher so unbind can detach the focus and text listeners from the
   * same view.
   */
  public View emailView;

  public TextWatcher emailWatcher;

  public View passwordView;

  public TextWatcher passwordWatcher;

  public SignUpAccountController_ViewBinding(final SignUpAccountController target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The view is found once and used for both the field cast and the listeners; the message names
    // every binding that needs it, for the exception thrown when et_email is missing.
    view = Utils.findRequiredView(source, R.id.et_email, "field 'etEmail', method 'onEmailFocusChange', and method 'onEmailChanged'");
    // castView throws if the found view is not a TextInputEditText.
    target.etEmail = Utils.castView(view, R.id.et_email, "field 'etEmail'", TextInputEditText.class);
    emailView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        // Forwards the view and whether it has just gained focus.
        target.onEmailFocusChange(p0, p1);
      }
    });
    emailWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged is forwarded, so the controller sees the text on each edit before
        // afterTextChanged; castParam throws if the text is not an Editable.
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
    // The password field gets the same focus and text wiring as email, with its own watcher
    // instance.
    view = Utils.findRequiredView(source, R.id.et_password, "field 'etPassword', method 'onPasswordFocusChange', and method 'onPasswordChanged'");
    target.etPassword = Utils.castView(view, R.id.et_password, "field 'etPassword'", TextInputEditText.class);
    passwordView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onPasswordFocusChange(p0, p1);
      }
    });
    passwordWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPasswordChanged(Utils.castParam(p0, "onTextChanged", 0, "onPasswordChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordWatcher);
    target.tilPassword = Utils.findRequiredViewAsType(source, R.id.til_password, "field 'tilPassword'", TextInputLayout.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", TimButton.class);
    target.tvForgotPassword = Utils.findRequiredViewAsType(source, R.id.tv_forgot_password, "field 'tvForgotPassword'", TextView.class);
    target.termAndConditionsTxt = Utils.findRequiredViewAsType(source, R.id.termAndConditions_txt, "field 'termAndConditionsTxt'", TextView.class);
    // The rules list view is bound here; filling it is left to the controller.
    target.rulesPasswordRv = Utils.findRequiredViewAsType(source, R.id.rules_password_rv, "field 'rulesPasswordRv'", RecyclerView.class);
    target.titleRulesPasswordTv = Utils.findRequiredViewAsType(source, R.id.title_rules_password_tv, "field 'titleRulesPasswordTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SignUpAccountController target = this.target;
    // target is set to null before anything else, so a second call throws here instead of touching
    // views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
    target.tilEmail = null;
    target.etPassword = null;
    target.tilPassword = null;
    target.btnNext = null;
    target.tvForgotPassword = null;
    target.termAndConditionsTxt = null;
    target.rulesPasswordRv = null;
    target.titleRulesPasswordTv = null;

    // removeTextChangedListener needs the same watcher instance, which is why emailWatcher was
    // stored in the constructor.
    emailView.setOnFocusChangeListener(null);
    ((TextView) emailView).removeTextChangedListener(emailWatcher);
    emailWatcher = null;
    emailView = null;
    passwordView.setOnFocusChangeListener(null);
    ((TextView) passwordView).removeTextChangedListener(passwordWatcher);
    passwordWatcher = null;
    passwordView = null;

    // The toolbar binding is released last, after this subclass's own views and listeners.
    super.unbind();
  }
}
