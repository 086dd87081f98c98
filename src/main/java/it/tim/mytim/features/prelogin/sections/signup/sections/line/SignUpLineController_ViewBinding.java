/*
 * Binds SignUpLineController's line-number input, its layout wrapper, the next button and a
 * message text. It also wires the input so focus changes call onLineNumberFocusChanged and text
 * edits call onLineNumberChanged. The input view and its watcher are kept in fields because unbind
 * must detach those same instances. Unbind then clears the controller fields, removes both
 * listeners and finally lets the toolbar base unbind.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.line;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewBinder;

public class SignUpLineController_ViewBinding extends ToolbarController_ViewBinding {
  public SignUpLineController target;

  public View lineNumberView;

  /**
   * Held so that removeTextChangedListener can later be given the very object that was added; a
   * newly created watcher would not match.
   */
  public TextWatcher lineNumberWatcher;

  public SignUpLineController_ViewBinding(final SignUpLineController target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // One lookup serves both the field and the listeners, so the same view object receives the
    // cast and the callbacks.
    view = ViewBinder.findRequiredView(source, R.id.et_line_number, "field 'etLineNumber', method 'onLineNumberFocusChanged', and method 'onLineNumberChanged'");
    target.etLineNumber = ViewBinder.castView(view, R.id.et_line_number, "field 'etLineNumber'", TextInputEditText.class);
    lineNumberView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onLineNumberFocusChanged(p0, p1);
      }
    });
    lineNumberWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // The CharSequence passed to onTextChanged is cast to Editable via castParam; the zeros
        // are the parameter positions on each side.
        target.onLineNumberChanged(ViewBinder.castParam(p0, "onTextChanged", 0, "onLineNumberChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(lineNumberWatcher);
    target.tilLineNumber = ViewBinder.findRequiredViewAsType(source, R.id.til_line_number, "field 'tilLineNumber'", TextInputLayout.class);
    target.btnNext = ViewBinder.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", TimButton.class);
    target.tvCheckLineMessage = ViewBinder.findRequiredViewAsType(source, R.id.tv_check_line_message, "field 'tvCheckLineMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    SignUpLineController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLineNumber = null;
    target.tilLineNumber = null;
    target.btnNext = null;
    target.tvCheckLineMessage = null;

    // The anonymous listeners call the captured final target, not this.target. They must be
    // removed here, or further focus and text events would still reach the controller.
    lineNumberView.setOnFocusChangeListener(null);
    ((TextView) lineNumberView).removeTextChangedListener(lineNumberWatcher);
    lineNumberWatcher = null;
    lineNumberView = null;

    super.unbind();
  }
}
