/*
 * Binds the delete PIN dialog's title, body, close icon and two buttons into the controller's
 * fields, and clears them again on unbind.
 */
package it.tim.mytim.features.profile.sections.codeidentifier.sections.deletedialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import butterknife.internal.Utils;

public class DeletePinDialogController_ViewBinding implements Unbinder {
  public DeletePinDialogController target;

  public DeletePinDialogController_ViewBinding(DeletePinDialogController target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title_dialog, "field 'title'", TextView.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.body_dialog, "field 'body'", TextView.class);
    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'closeBtn'", ImageView.class);
    target.blueBtn = Utils.findRequiredViewAsType(source, R.id.blue_btn, "field 'blueBtn'", TimButton.class);
    target.whiteBtn = Utils.findRequiredViewAsType(source, R.id.white_btn, "field 'whiteBtn'", TimButton.class);
  }

  @Override
  public void unbind() {
    DeletePinDialogController target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is read into a local first, so its fields can still be nulled after the binding
    // drops its own reference; nulling them lets the views be released while the controller lives
    // on.
    this.target = null;

    target.title = null;
    target.body = null;
    target.closeBtn = null;
    target.blueBtn = null;
    target.whiteBtn = null;
  }
}
