package it.tim.mytim.features.common.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import u2.c_2;

/**
 * Assigns DialogDeletePaymentMethodController's view fields from the inflated layout by id.
 */
public class DialogDeletePaymentMethodController_ViewBinding implements Unbinder {
    public DialogDeletePaymentMethodController target;

    public DialogDeletePaymentMethodController_ViewBinding(DialogDeletePaymentMethodController target, View source) {
        this.target = target;

        // dialogBackground is the only field here fetched without a class argument.
        target.dialogBackground = c_2.d(source, R.id.dialog_background, "field 'dialogBackground'");
        target.txtTitleUpper = c_2.e(source, R.id.txt_title_upper, "field 'txtTitleUpper'", TextView.class);
        target.txtCenterMessage = c_2.e(source, R.id.txt_center_message, "field 'txtCenterMessage'", TextView.class);
        target.btnConfirm = c_2.e(source, R.id.btn_confirm, "field 'btnConfirm'", TimButton.class);
        target.imgClose = c_2.e(source, R.id.img_close, "field 'imgClose'", ImageView.class);
        target.dialogWindow = c_2.e(source, R.id.dialog_window, "field 'dialogWindow'", FrameLayout.class);
    }
}
