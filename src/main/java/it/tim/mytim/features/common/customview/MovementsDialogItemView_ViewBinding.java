/*
 * Binds the label and value TextViews of the dialog item view to their layout ids, checking each
 * type. unbind releases both fields and the target.
 */
package it.tim.mytim.features.common.customview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class MovementsDialogItemView_ViewBinding implements Unbinder {
  public MovementsDialogItemView target;

  public MovementsDialogItemView_ViewBinding(MovementsDialogItemView target, View source) {
    this.target = target;

    target.labelTv = ViewBinder.findRequiredViewAsType(source, R.id.offer_title_tv, "field 'labelTv'", TextView.class);
    target.valueTv = ViewBinder.findRequiredViewAsType(source, R.id.offer_description_tv, "field 'valueTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MovementsDialogItemView target = this.target;
    // The target is cleared on the first unbind, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelTv = null;
    target.valueTv = null;
  }
}
