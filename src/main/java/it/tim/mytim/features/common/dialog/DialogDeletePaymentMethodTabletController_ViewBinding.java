/*
 * Wires seven views of the tablet delete-payment-method layout into
 * DialogDeletePaymentMethodTabletController and clears them again, as a ButterKnife Unbinder. The
 * constructor must run against the inflated view before the controller touches root, layPopup or
 * viewShadow. unbind sets every bound field back to null.
 */
package it.tim.mytim.features.common.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import butterknife.internal.Utils;

public class DialogDeletePaymentMethodTabletController_ViewBinding implements Unbinder {
    public DialogDeletePaymentMethodTabletController target;

    public DialogDeletePaymentMethodTabletController_ViewBinding(DialogDeletePaymentMethodTabletController target, View source) {
        this.target = target;

        target.txtTitleUpper = Utils.findRequiredViewAsType(source, R.id.txt_title_upper, "field 'txtTitleUpper'", TextView.class);
        target.txtCenterMessage = Utils.findRequiredViewAsType(source, R.id.txt_center_message, "field 'txtCenterMessage'", TextView.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TimButton.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TimButton.class);
        target.layPopup = Utils.findRequiredViewAsType(source, R.id.lay_popup, "field 'layPopup'", RelativeLayout.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
        // viewShadow is bound untyped to match its plain View field; the controller only sets it
        // clickable and gives it a click listener.
        target.viewShadow = Utils.findRequiredView(source, R.id.view_shadow, "field 'viewShadow'");
    }

    @Override
    public void unbind() {
        DialogDeletePaymentMethodTabletController target = this.target;
        // Unbinding twice throws IllegalStateException, because target is null after the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtTitleUpper = null;
        target.txtCenterMessage = null;
        target.btnConfirm = null;
        target.btnCancel = null;
        target.layPopup = null;
        target.root = null;
        target.viewShadow = null;
    }
}
