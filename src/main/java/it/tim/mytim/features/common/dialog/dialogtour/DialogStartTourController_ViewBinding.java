/*
 * Butter Knife binding for DialogStartTourController that assigns its six view fields from the
 * source view. Each lookup is independent, so the order here does not matter. Any lookup throws if
 * its id is absent or its view is not of the requested class. unbind nulls the target first, so a
 * second call fails at the guard, and then clears all six fields.
 */
package it.tim.mytim.features.common.dialog.dialogtour;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import butterknife.internal.Utils;

public class DialogStartTourController_ViewBinding implements Unbinder {
  public DialogStartTourController target;

  public DialogStartTourController_ViewBinding(DialogStartTourController target, View source) {
    this.target = target;

    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'closeBtn'", ImageView.class);
    target.imgDialogTop = Utils.findRequiredViewAsType(source, R.id.img_dialog_top, "field 'imgDialogTop'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title_dialog, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.descriptionTv, "field 'description'", TextView.class);
    target.acceptBtn = Utils.findRequiredViewAsType(source, R.id.accept_btn, "field 'acceptBtn'", TimButton.class);
    // The cancel control is looked up as a plain TextView, so any TextView subclass in the layout
    // passes the type check.
    target.cancelTvBtn = Utils.findRequiredViewAsType(source, R.id.cancel_tv_btn, "field 'cancelTvBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    DialogStartTourController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeBtn = null;
    target.imgDialogTop = null;
    target.title = null;
    target.description = null;
    target.acceptBtn = null;
    target.cancelTvBtn = null;
  }
}
