/*
 * Connects ResetPasswordNumberController to the views of its layout. The constructor runs the
 * parent binding, then finds each required view in source and stores it in one of the controller's
 * fields. It also attaches a TextWatcher to the line-number input that passes every text change to
 * onLineNumberChanged. unbind undoes this in reverse: it clears the controller's fields, detaches
 * the watcher and hands over to the parent's unbind.
 */
package it.tim.mytim.features.prelogin.sections.resetpassword;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

import butterknife.internal.Utils;

public class ResetPasswordNumberController_ViewBinding extends ToolbarController_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  public ResetPasswordNumberController target;

  /**
   * The view and watcher are kept so unbind can remove exactly this watcher from exactly this
   * view.
   */
  public View etLineNumberView;

  public TextWatcher etLineNumberTextWatcher;

  public ResetPasswordNumberController_ViewBinding(final ResetPasswordNumberController target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when et_line_number is absent, and this text names the field and
    // method that needed it in that error.
    view = Utils.findRequiredView(source, R.id.et_line_number, "field 'etLineNumber' and method 'onLineNumberChanged'");
    target.etLineNumber = Utils.castView(view, R.id.et_line_number, "field 'etLineNumber'", TextInputEditText.class);
    etLineNumberView = view;
    etLineNumberTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // castParam casts the CharSequence to Editable and fails with a message built from both
        // method names if it is not one. The controller therefore sees each change while it
        // happens, not after it.
        target.onLineNumberChanged(Utils.castParam(p0, "onTextChanged", 0, "onLineNumberChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etLineNumberTextWatcher);
    target.tilLineNumber = Utils.findRequiredViewAsType(source, R.id.til_line_number, "field 'tilLineNumber'", TextInputLayout.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", TimButton.class);
    target.btnResetViaEmail = Utils.findRequiredViewAsType(source, R.id.btn_reset_via_email, "field 'btnResetViaEmail'", TimButton.class);
    target.btnAccessNoPassword = Utils.findRequiredViewAsType(source, R.id.btn_access_no_password, "field 'btnAccessNoPassword'", TimButton.class);
    target.tvResetPasswordMessage = Utils.findRequiredViewAsType(source, R.id.tv_reset_password_message, "field 'tvResetPasswordMessage'", TextView.class);
    target.tvNumberForgot = Utils.findRequiredViewAsType(source, R.id.tv_number_forgot, "field 'tvNumberForgot'", TextView.class);
    target.llFields = Utils.findRequiredViewAsType(source, R.id.ll_fields, "field 'llFields'", LinearLayout.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the fields below be cleared after this.target is nulled. A second call
    // finds null and throws instead of clearing twice.
    ResetPasswordNumberController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the controller from holding on to views after its layout goes away.
    target.etLineNumber = null;
    target.tilLineNumber = null;
    target.btnNext = null;
    target.btnResetViaEmail = null;
    target.btnAccessNoPassword = null;
    target.tvResetPasswordMessage = null;
    target.tvNumberForgot = null;
    target.llFields = null;
    target.linearLayout = null;

    ((TextView) etLineNumberView).removeTextChangedListener(etLineNumberTextWatcher);
    etLineNumberTextWatcher = null;
    etLineNumberView = null;

    // The parent unbinds last, after everything this class set up has been released.
    super.unbind();
  }
}
