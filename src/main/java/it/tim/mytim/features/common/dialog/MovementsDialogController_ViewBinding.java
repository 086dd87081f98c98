/*
 * Connects MovementsDialogController's ten view fields to the views in its layout and nulls them
 * again on unbind. They include a RecyclerView, a close image and the total key and value texts.
 * Every lookup is required, so a missing id or a view of another class throws
 * IllegalStateException during binding, with the field named in the message. No click listeners
 * are attached here.
 */
package it.tim.mytim.features.common.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import butterknife.internal.Utils;

public class MovementsDialogController_ViewBinding implements Unbinder {
  public MovementsDialogController target;

  public MovementsDialogController_ViewBinding(MovementsDialogController target, View source) {
    this.target = target;

    // In this layout dialogWindow must be a FrameLayout; other dialogs' bindings read the same id
    // as a RelativeLayout or a ConstraintLayout.
    target.dialogWindow = Utils.findRequiredViewAsType(source, R.id.dialog_window, "field 'dialogWindow'", FrameLayout.class);
    target.txtTitleUpper = Utils.findRequiredViewAsType(source, R.id.txt_title_upper, "field 'txtTitleUpper'", TextView.class);
    target.txtTitleLower = Utils.findRequiredViewAsType(source, R.id.txt_title_lower, "field 'txtTitleLower'", TextView.class);
    target.textRv = Utils.findRequiredViewAsType(source, R.id.text_rv, "field 'textRv'", RecyclerView.class);
    target.totalKeyTv = Utils.findRequiredViewAsType(source, R.id.total_key_tv, "field 'totalKeyTv'", TextView.class);
    target.totalValueTv = Utils.findRequiredViewAsType(source, R.id.total_value_tv, "field 'totalValueTv'", TextView.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    // greyDivider and dialogBackground are taken as plain Views without a type check.
    target.greyDivider = Utils.findRequiredView(source, R.id.grey_divider, "field 'greyDivider'");
    target.dialogBackground = Utils.findRequiredView(source, R.id.dialog_background, "field 'dialogBackground'");
    target.txtCenterMessage = Utils.findRequiredViewAsType(source, R.id.txt_center_message, "field 'txtCenterMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    MovementsDialogController target = this.target;
    // This guards against a second unbind: target is cleared first, so a repeat call sees null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogWindow = null;
    target.txtTitleUpper = null;
    target.txtTitleLower = null;
    target.textRv = null;
    target.totalKeyTv = null;
    target.totalValueTv = null;
    target.imgClose = null;
    target.greyDivider = null;
    target.dialogBackground = null;
    target.txtCenterMessage = null;
  }
}
