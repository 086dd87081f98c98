/*
 * Attaches NotificationDialogController's five view fields to their views and detaches them on
 * unbind. All lookups are required and typed: the window must be a LinearLayout, the container a
 * ConstraintLayout and the right-hand button a TimButton. Otherwise binding throws
 * IllegalStateException. No listeners are set here.
 */
package it.tim.mytim.features.common.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import butterknife.internal.Utils;

public class NotificationDialogController_ViewBinding implements Unbinder {
  public NotificationDialogController target;

  public NotificationDialogController_ViewBinding(NotificationDialogController target, View source) {
    this.target = target;

    target.dialogWindow = Utils.findRequiredViewAsType(source, R.id.dialog_window, "field 'dialogWindow'", LinearLayout.class);
    // Field names and id names differ here: dialogContainer comes from main_container_dialog, and
    // dialogBtnRight comes from tv_btn_right_dialog.
    target.dialogContainer = Utils.findRequiredViewAsType(source, R.id.main_container_dialog, "field 'dialogContainer'", ConstraintLayout.class);
    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_dialog, "field 'dialogTitle'", TextView.class);
    target.dialogDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc_dialog, "field 'dialogDesc'", TextView.class);
    target.dialogBtnRight = Utils.findRequiredViewAsType(source, R.id.tv_btn_right_dialog, "field 'dialogBtnRight'", TimButton.class);
  }

  @Override
  public void unbind() {
    NotificationDialogController target = this.target;
    // A second unbind throws, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogWindow = null;
    target.dialogContainer = null;
    target.dialogTitle = null;
    target.dialogDesc = null;
    target.dialogBtnRight = null;
  }
}
