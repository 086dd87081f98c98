/*
 * Attaches six views of a DialogDeletePaymentMethodController layout to the controller and later
 * detaches them, as a ButterKnife Unbinder. The constructor resolves each ID in source and stores
 * the result on target, and unbind drops those references.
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

public class DialogDeletePaymentMethodController_ViewBinding implements Unbinder {
    public DialogDeletePaymentMethodController target;

    public DialogDeletePaymentMethodController_ViewBinding(DialogDeletePaymentMethodController target, View source) {
        this.target = target;

        // dialogBackground is looked up untyped, so any View subclass under dialog_background is
        // accepted.
        target.dialogBackground = Utils.findRequiredView(source, R.id.dialog_background, "field 'dialogBackground'");
        target.txtTitleUpper = Utils.findRequiredViewAsType(source, R.id.txt_title_upper, "field 'txtTitleUpper'", TextView.class);
        target.txtCenterMessage = Utils.findRequiredViewAsType(source, R.id.txt_center_message, "field 'txtCenterMessage'", TextView.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TimButton.class);
        target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
        target.dialogWindow = Utils.findRequiredViewAsType(source, R.id.dialog_window, "field 'dialogWindow'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        DialogDeletePaymentMethodController target = this.target;
        // this.target is cleared before the null check. After the first unbind, every later call
        // sees null and returns at once without touching the controller, so repeat calls are
        // no-ops rather than errors.
        this.target = null;
        if (target == null) return;

        target.dialogBackground = null;
        target.txtTitleUpper = null;
        target.txtCenterMessage = null;
        target.btnConfirm = null;
        target.imgClose = null;
        target.dialogWindow = null;
    }
}
