/*
 * Binds MovementsMoreInfoDialogController's eight view fields to its layout and clears them on
 * unbind. Each lookup is required and typed, so a missing id or a wrong view class throws
 * IllegalStateException during binding. The binding attaches no listeners; tap handling is left to
 * the controller.
 */
package it.tim.mytim.features.common.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import butterknife.internal.Utils;

public class MovementsMoreInfoDialogController_ViewBinding implements Unbinder {
  public MovementsMoreInfoDialogController target;

  public MovementsMoreInfoDialogController_ViewBinding(MovementsMoreInfoDialogController target, View source) {
    this.target = target;

    target.dialogBackground = Utils.findRequiredView(source, R.id.dialog_background, "field 'dialogBackground'");
    target.txtTitleUpper = Utils.findRequiredViewAsType(source, R.id.txt_title_upper, "field 'txtTitleUpper'", TextView.class);
    target.txtTitleLower = Utils.findRequiredViewAsType(source, R.id.txt_title_lower, "field 'txtTitleLower'", TextView.class);
    target.txtCenterMessage = Utils.findRequiredViewAsType(source, R.id.txt_center_message, "field 'txtCenterMessage'", TextView.class);
    target.txtLast = Utils.findRequiredViewAsType(source, R.id.txt_last, "field 'txtLast'", TextView.class);
    // The field btnChange is read from the btn_confirm id, so it refers to the layout's confirm
    // button.
    target.btnChange = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnChange'", TimButton.class);
    // dialogWindow is expected to be a FrameLayout here.
    target.dialogWindow = Utils.findRequiredViewAsType(source, R.id.dialog_window, "field 'dialogWindow'", FrameLayout.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    MovementsMoreInfoDialogController target = this.target;
    // Calling unbind again throws, since target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogBackground = null;
    target.txtTitleUpper = null;
    target.txtTitleLower = null;
    target.txtCenterMessage = null;
    target.txtLast = null;
    target.btnChange = null;
    target.dialogWindow = null;
    target.imgClose = null;
  }
}
