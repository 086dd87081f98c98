/*
 * Butter Knife binding for DialogConfirmController. It fills the accept button, close icon, title
 * and body fields from the given root view, throwing when any required view is missing or has the
 * wrong type. unbind nulls those fields and the target, so it must be called at most once per
 * binding.
 */
package it.tim.mytim.features.common.dialog.confirm;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import butterknife.internal.Utils;

public class DialogConfirmController_ViewBinding implements Unbinder {
  public DialogConfirmController target;

  public DialogConfirmController_ViewBinding(DialogConfirmController target, View source) {
    this.target = target;

    target.acceptBtn = Utils.findRequiredViewAsType(source, R.id.accept_btn, "field 'acceptBtn'", TimButton.class);
    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'closeBtn'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title_dialog, "field 'title'", TextView.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.body_dialog, "field 'body'", TextView.class);
  }

  @Override
  public void unbind() {
    DialogConfirmController target = this.target;
    // A null target marks a binding that was already unbound, and this guard turns a repeat call
    // into an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.acceptBtn = null;
    target.closeBtn = null;
    target.title = null;
    target.body = null;
  }
}
