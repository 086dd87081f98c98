/*
 * Butter Knife binding for ActionBoxBottomDialogButtonItemView. The constructor finds both buttons
 * in the source view and stores them on the target, throwing if either id is missing or has
 * another type. unbind clears the fields and may run only once.
 */
package it.tim.mytim.features.common.dialog.actionboxbottom.view;

import android.view.View;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import butterknife.internal.Utils;

public class ActionBoxBottomDialogButtonItemView_ViewBinding implements Unbinder {
  public ActionBoxBottomDialogButtonItemView target;

  public ActionBoxBottomDialogButtonItemView_ViewBinding(
      ActionBoxBottomDialogButtonItemView target, View source) {
    this.target = target;

    target.btnBlue = Utils.findRequiredViewAsType(source, R.id.btn_blue, "field 'btnBlue'", TimButton.class);
    target.btnWhite = Utils.findRequiredViewAsType(source, R.id.btn_white, "field 'btnWhite'", TimButton.class);
  }

  @Override
  public void unbind() {
    ActionBoxBottomDialogButtonItemView target = this.target;
    // The target is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBlue = null;
    target.btnWhite = null;
  }
}
