/*
 * Connects ResetPasswordController to the password form. This covers the enter button, the
 * password input and its layout, message and explanation labels, the rules list and an accordion
 * title and container. The password input gets a TextWatcher that passes each text change to
 * onPasswordChanged. Every lookup is required, so a layout missing any of these ids fails as soon
 * as it is bound. unbind nulls the controller's fields, removes that watcher, and then calls the
 * parent's unbind.
 */
package it.tim.mytim.features.prelogin.sections.resetpassword.sections.reset;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

import butterknife.internal.Utils;

public class ResetPasswordController_ViewBinding extends ToolbarController_ViewBinding {
  public ResetPasswordController target;

  public View etPasswordView;

  public TextWatcher etPasswordTextWatcher;

  public ResetPasswordController_ViewBinding(final ResetPasswordController target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup here is independent, so the enter button can be found before the password input.
    target.btnEnter = Utils.findRequiredViewAsType(source, R.id.btn_enter, "field 'btnEnter'", TimButton.class);
    // Throws if et_password is absent; the text names the field and the method that needed it.
    view = Utils.findRequiredView(source, R.id.et_password, "field 'etPassword' and method 'onPasswordChanged'");
    // The password input is cast to plain EditText, so any EditText in the layout fits here.
    target.etPassword = Utils.castView(view, R.id.et_password, "field 'etPassword'", EditText.class);
    etPasswordView = view;
    etPasswordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Runs during every edit with the current text as Editable, so the controller can react as
        // the password is typed.
        target.onPasswordChanged(Utils.castParam(p0, "onTextChanged", 0, "onPasswordChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etPasswordTextWatcher);
    target.tilPassword = Utils.findRequiredViewAsType(source, R.id.til_password, "field 'tilPassword'", TextInputLayout.class);
    target.tvPasswordMessage = Utils.findRequiredViewAsType(source, R.id.tv_password_message, "field 'tvPasswordMessage'", TextView.class);
    target.tvPasswordExplanation = Utils.findRequiredViewAsType(source, R.id.tv_password_explanation, "field 'tvPasswordExplanation'", TextView.class);
    target.llFields = Utils.findRequiredViewAsType(source, R.id.ll_fields, "field 'llFields'", LinearLayout.class);
    // Both the rules list and its title are required, so the layout must contain them.
    target.rulesPasswordRv = Utils.findRequiredViewAsType(source, R.id.rules_password_rv, "field 'rulesPasswordRv'", RecyclerView.class);
    target.titleRulesPasswordTv = Utils.findRequiredViewAsType(source, R.id.title_rules_password_tv, "field 'titleRulesPasswordTv'", TextView.class);
    target.accordionTitleTv = Utils.findRequiredViewAsType(source, R.id.txt_accordion_title, "field 'accordionTitleTv'", TextView.class);
    target.viewAccordionDetailContainer = Utils.findRequiredViewAsType(source, R.id.view_accordion_detail_container, "field 'viewAccordionDetailContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is nulled; a repeated unbind
    // throws here.
    ResetPasswordController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnEnter = null;
    target.etPassword = null;
    target.tilPassword = null;
    target.tvPasswordMessage = null;
    target.tvPasswordExplanation = null;
    target.llFields = null;
    target.rulesPasswordRv = null;
    target.titleRulesPasswordTv = null;
    target.accordionTitleTv = null;
    target.viewAccordionDetailContainer = null;

    ((TextView) etPasswordView).removeTextChangedListener(etPasswordTextWatcher);
    // Nulled only after the watcher was removed from the view, since removal needs this reference.
    etPasswordTextWatcher = null;
    etPasswordView = null;

    // The parent's cleanup runs last.
    super.unbind();
  }
}
