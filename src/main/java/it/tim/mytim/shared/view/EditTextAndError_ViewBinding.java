/*
 * Fetches EditTextAndError's editText and tvError from a root view by id, throwing if either is
 * missing or has another type; unbind() nulls both and throws if the binding was already cleared.
 */
package it.tim.mytim.shared.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import butterknife.internal.Utils;

public class EditTextAndError_ViewBinding implements Unbinder {
  public EditTextAndError target;

  public EditTextAndError_ViewBinding(EditTextAndError target, View source) {
    this.target = target;

    // The edit text must be a DisabledCursorEditText, not just any EditText.
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", DisabledCursorEditText.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
  }

  @Override
  public void unbind() {
    EditTextAndError target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.tvError = null;
  }
}
