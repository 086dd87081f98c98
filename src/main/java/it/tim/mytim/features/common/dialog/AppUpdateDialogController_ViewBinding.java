/*
 * Connects the views of an AppUpdateDialogController's inflated layout to its fields and later
 * releases them, following ButterKnife's Unbinder contract. The constructor looks up each view ID
 * in source and stores the result on target. unbind then sets the same ten fields back to null, so
 * it belongs after the constructor, once the views are no longer needed.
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

public class AppUpdateDialogController_ViewBinding implements Unbinder {
    public AppUpdateDialogController target;

    public AppUpdateDialogController_ViewBinding(AppUpdateDialogController target, View source) {
        this.target = target;

        // findRequiredView returns a plain View, so dialogBackground takes no cast. If the ID is
        // missing, ButterKnife throws IllegalStateException, and the quoted field name appears in
        // the message.
        target.dialogBackground = Utils.findRequiredView(source, R.id.dialog_background, "field 'dialogBackground'");
        // findRequiredViewAsType also casts the found view to the given class. It throws
        // IllegalStateException when the view under that ID is of another type.
        target.imgSymbol = Utils.findRequiredViewAsType(source, R.id.img_symbol, "field 'imgSymbol'", ImageView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.txtBody = Utils.findRequiredViewAsType(source, R.id.txt_body, "field 'txtBody'", TextView.class);
        target.btnAlert = Utils.findRequiredViewAsType(source, R.id.btn_alert, "field 'btnAlert'", TimButton.class);
        target.dialogWindow = Utils.findRequiredViewAsType(source, R.id.dialog_window, "field 'dialogWindow'", FrameLayout.class);
        target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
        target.linkTxt = Utils.findRequiredViewAsType(source, R.id.link_txt, "field 'linkTxt'", TextView.class);
        target.imgWave = Utils.findRequiredViewAsType(source, R.id.img_wave, "field 'imgWave'", ImageView.class);
        target.txtTitlePermissions = Utils.findRequiredViewAsType(source, R.id.txt_title_permissions, "field 'txtTitlePermissions'", TextView.class);
    }

    @Override
    public void unbind() {
        AppUpdateDialogController target = this.target;
        this.target = null;

        target.dialogBackground = null;
        target.imgSymbol = null;
        target.txtTitle = null;
        target.txtBody = null;
        target.btnAlert = null;
        target.dialogWindow = null;
        target.imgClose = null;
        target.linkTxt = null;
        target.imgWave = null;
        target.txtTitlePermissions = null;
    }
}
