/*
 * Butter Knife binding for DialogConfirmTabletController, matching its four @BindView fields. The
 * constructor finds the accept button, close icon, title and body in the source view and stores
 * them on the target; a missing or wrongly typed view throws. unbind releases all four fields
 * together with the target.
 */
package it.tim.mytim.features.common.dialog.confirm;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import butterknife.internal.Utils;

public class DialogConfirmTabletController_ViewBinding implements Unbinder {
  public DialogConfirmTabletController target;

  public DialogConfirmTabletController_ViewBinding(DialogConfirmTabletController target,
      View source) {
    this.target = target;

    target.acceptBtn = Utils.findRequiredViewAsType(source, R.id.accept_btn, "field 'acceptBtn'", TimButton.class);
    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'closeBtn'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title_dialog, "field 'title'", TextView.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.body_dialog, "field 'body'", TextView.class);
  }

  @Override
  public void unbind() {
    DialogConfirmTabletController target = this.target;
    // Calling unbind twice throws here, instead of nulling fields on a target that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.acceptBtn = null;
    target.closeBtn = null;
    target.title = null;
    target.body = null;
  }
}
