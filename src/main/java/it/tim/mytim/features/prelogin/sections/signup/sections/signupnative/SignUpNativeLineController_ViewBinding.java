/*
 * Connects the line-number sign-up screen's views to its controller and forwards the line-number
 * field's focus changes and text edits to two controller handlers. The constructor lets the
 * toolbar binding run first, then fills the controller's fields from required views. unbind undoes
 * this: it clears the controller fields, detaches both listeners from the kept view, and only then
 * lets the parent clear its own bindings.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.signupnative;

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

public class SignUpNativeLineController_ViewBinding extends ToolbarController_ViewBinding {
  public SignUpNativeLineController target;

  public View lineNumberView;

  /**
   * Kept so unbind can remove this exact watcher, because removeTextChangedListener matches the
   * instance that was added.
   */
  public TextWatcher lineNumberTextWatcher;

  public SignUpNativeLineController_ViewBinding(SignUpNativeLineController target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // One lookup feeds the field and both listeners, so the description names all three and a
    // missing view reports every binding that depended on it.
    view = Utils.findRequiredView(source, R.id.et_line_number, "field 'etLineNumber', method 'onLineNumberFocusChanged', and method 'onLineNumberChanged'");
    target.etLineNumber = Utils.castView(view, R.id.et_line_number, "field 'etLineNumber'", TextInputEditText.class);
    lineNumberView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onLineNumberFocusChanged(p0, p1);
      }
    });
    lineNumberTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only onTextChanged forwards, with the text cast to Editable to match the handler's
        // parameter; the before and after callbacks stay empty.
        target.onLineNumberChanged(Utils.castParam(s, "onTextChanged", 0, "onLineNumberChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(lineNumberTextWatcher);
    target.tilLineNumber = Utils.findRequiredViewAsType(source, R.id.til_line_number, "field 'tilLineNumber'", TextInputLayout.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", TimButton.class);
    target.tvCheckLineMessage = Utils.findRequiredViewAsType(source, R.id.tv_check_line_message, "field 'tvCheckLineMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    SignUpNativeLineController target = this.target;
    // Because target is cleared just below, a second unbind fails here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLineNumber = null;
    target.tilLineNumber = null;
    target.btnNext = null;
    target.tvCheckLineMessage = null;

    // The listeners come off before lineNumberView is nulled, because that field is the only
    // handle this class keeps on the view.
    lineNumberView.setOnFocusChangeListener(null);
    ((TextView) lineNumberView).removeTextChangedListener(lineNumberTextWatcher);
    lineNumberTextWatcher = null;
    lineNumberView = null;

    super.unbind();
  }
}
