/*
 * Fills the dialog's six view fields from the inflated layout by id. Every field except the plain
 * background view is also checked against its declared type. unbind works only once: it clears the
 * target reference and then nulls every bound field.
 */
package it.tim.mytim.features.assistance.section.technical_assistance;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewBinder;

public class ConfirmExitTechnicalAssistanceController_ViewBinding implements Unbinder {
    public ConfirmExitTechnicalAssistanceController target;

    public ConfirmExitTechnicalAssistanceController_ViewBinding(ConfirmExitTechnicalAssistanceController target, View source) {
        this.target = target;
        // The background only needs to be a View, so the untyped lookup is used here.
        target.dialogBackground = ViewBinder.findRequiredView(source, R.id.dialog_background, "field 'dialogBackground'");
        target.txtTitleUpper = ViewBinder.findRequiredViewAsType(source, R.id.txt_title_upper, "field 'txtTitleUpper'", TextView.class);
        target.txtCenterMessage = ViewBinder.findRequiredViewAsType(source, R.id.txt_center_message, "field 'txtCenterMessage'", TextView.class);
        target.btnConfirm = ViewBinder.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TimButton.class);
        target.imgClose = ViewBinder.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
        target.dialogWindow = ViewBinder.findRequiredViewAsType(source, R.id.dialog_window, "field 'dialogWindow'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ConfirmExitTechnicalAssistanceController target = this.target;
        // A second unbind throws here; otherwise it would try to null fields on a target that is
        // already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dialogBackground = null;
        target.txtTitleUpper = null;
        target.txtCenterMessage = null;
        target.btnConfirm = null;
        target.imgClose = null;
        target.dialogWindow = null;
    }
}
