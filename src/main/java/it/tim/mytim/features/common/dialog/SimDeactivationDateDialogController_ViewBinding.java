/*
 * Binds SimDeactivationDateDialogController's five view fields to its layout and clears them on
 * unbind. They are the background, the title, the details text, the close image and a FrameLayout
 * window. All lookups are required and typed, so a missing or mismatched view throws
 * IllegalStateException during binding. No click listeners are attached here.
 */
package it.tim.mytim.features.common.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import butterknife.internal.Utils;

public class SimDeactivationDateDialogController_ViewBinding implements Unbinder {
  public SimDeactivationDateDialogController target;

  public SimDeactivationDateDialogController_ViewBinding(SimDeactivationDateDialogController target, View source) {
    this.target = target;

    // The background is untyped, so any view class under dialog_background is accepted.
    target.dialogBackground = Utils.findRequiredView(source, R.id.dialog_background, "field 'dialogBackground'");
    target.txtTitleUpper = Utils.findRequiredViewAsType(source, R.id.txt_title_upper, "field 'txtTitleUpper'", TextView.class);
    target.txtDetails = Utils.findRequiredViewAsType(source, R.id.txt_details, "field 'txtDetails'", TextView.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.dialogWindow = Utils.findRequiredViewAsType(source, R.id.dialog_window, "field 'dialogWindow'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SimDeactivationDateDialogController target = this.target;
    // Unbinding twice throws, since target is already null on the second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogBackground = null;
    target.txtTitleUpper = null;
    target.txtDetails = null;
    target.imgClose = null;
    target.dialogWindow = null;
  }
}
