/*
 * Binds the show PIN dialog's close icon, title, PIN text, copy link and close button into the
 * controller, and nulls those fields on unbind.
 */
package it.tim.mytim.features.profile.sections.codeidentifier.sections.dialogshow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import butterknife.internal.Utils;

public class ShowPinDialogController_ViewBinding implements Unbinder {
  public ShowPinDialogController target;

  public ShowPinDialogController_ViewBinding(ShowPinDialogController target, View source) {
    this.target = target;

    // Every lookup is required: a layout without one of these ids makes the constructor throw
    // instead of leaving a null field.
    target.icClose = Utils.findRequiredViewAsType(source, R.id.ic_close, "field 'icClose'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPin = Utils.findRequiredViewAsType(source, R.id.tv_pin, "field 'tvPin'", TextView.class);
    target.tvCopyPin = Utils.findRequiredViewAsType(source, R.id.tv_copy_pin, "field 'tvCopyPin'", TextView.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", TimButton.class);
  }

  @Override
  public void unbind() {
    ShowPinDialogController target = this.target;
    // Unbinding twice throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the controller reachable for the field clearing below.
    this.target = null;

    target.icClose = null;
    target.tvTitle = null;
    target.tvPin = null;
    target.tvCopyPin = null;
    target.btnClose = null;
  }
}
