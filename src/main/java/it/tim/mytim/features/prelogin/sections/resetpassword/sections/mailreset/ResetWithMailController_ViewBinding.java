/*
 * Connects ResetWithMailController to its email and CF inputs, their layouts, a next button and
 * two labels. Each of the two inputs gets both a focus listener and a text watcher that call into
 * the controller. The controller is therefore told when a field gains or loses focus and about
 * every edit. The views and watchers are kept in fields so unbind can detach exactly these
 * listeners, null the controller's fields and then call the parent's unbind.
 */
package it.tim.mytim.features.prelogin.sections.resetpassword.sections.mailreset;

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

public class ResetWithMailController_ViewBinding extends ToolbarController_ViewBinding {
  public ResetWithMailController target;

  /**
   * Kept so unbind can clear this view's focus listener and remove this same watcher.
   */
  public View etEmailView;

  public TextWatcher etEmailTextWatcher;

  /**
   * Same role as the email pair, for the CF input.
   */
  public View etCfView;

  public TextWatcher etCfTextWatcher;

  public ResetWithMailController_ViewBinding(final ResetWithMailController target, View source) {
    super(target, source);

    this.target = target;

    // One local is reused, first for the email input and later for the CF input.
    View view;
    // Throws if et_email is absent; the text lists the field and both methods bound to it, for the
    // error message.
    view = Utils.findRequiredView(source, R.id.et_email, "field 'etEmail', method 'onEmailFocusChange', and method 'onEmailChanged'");
    target.etEmail = Utils.castView(view, R.id.et_email, "field 'etEmail'", TextInputEditText.class);
    etEmailView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        // p1 is true when the email input gains focus and false when it loses it.
        target.onEmailFocusChange(p0, p1);
      }
    });
    etEmailTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Called during each edit with the current text cast to Editable; a non-Editable value
        // makes castParam throw.
        target.onEmailChanged(Utils.castParam(p0, "onTextChanged", 0, "onEmailChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etEmailTextWatcher);
    target.tilEmail = Utils.findRequiredViewAsType(source, R.id.til_email, "field 'tilEmail'", TextInputLayout.class);
    // Same pattern as the email input: a required lookup, a focus listener and a watcher.
    view = Utils.findRequiredView(source, R.id.et_cf, "field 'etCf', method 'onCfFocusChange', and method 'onCFChanged'");
    target.etCf = Utils.castView(view, R.id.et_cf, "field 'etCf'", TextInputEditText.class);
    etCfView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onCfFocusChange(p0, p1);
      }
    });
    etCfTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onCFChanged(Utils.castParam(p0, "onTextChanged", 0, "onCFChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etCfTextWatcher);
    target.tilCf = Utils.findRequiredViewAsType(source, R.id.til_cf, "field 'tilCf'", TextInputLayout.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", TimButton.class);
    target.tvEmailMessage = Utils.findRequiredViewAsType(source, R.id.tv_email_message, "field 'tvEmailMessage'", TextView.class);
    target.tvOr = Utils.findRequiredViewAsType(source, R.id.tv_or, "field 'tvOr'", TextView.class);
  }

  @Override
  public void unbind() {
    // Keeping a local copy lets the fields be cleared after this.target is nulled; a repeated
    // unbind throws here.
    ResetWithMailController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
    target.tilEmail = null;
    target.etCf = null;
    target.tilCf = null;
    target.btnNext = null;
    target.tvEmailMessage = null;
    target.tvOr = null;

    // Both the focus listener and the watcher come off each input, so neither can call the
    // controller once its fields are null.
    etEmailView.setOnFocusChangeListener(null);
    ((TextView) etEmailView).removeTextChangedListener(etEmailTextWatcher);
    etEmailTextWatcher = null;
    etEmailView = null;
    etCfView.setOnFocusChangeListener(null);
    ((TextView) etCfView).removeTextChangedListener(etCfTextWatcher);
    etCfTextWatcher = null;
    etCfView = null;

    // Parent cleanup runs only after this class has released its own views and listeners.
    super.unbind();
  }
}
