/*
 * Binds the seven views of the tablet delete account popup into its controller fields, after the
 * superclass has bound the toolbar. Every lookup is required, so the controller's layout has to
 * contain all seven ids.
 */
package it.tim.mytim.features.profile.sections.account.sections.delete_account;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

import butterknife.internal.Utils;

public class DialogDeleteAccountTabletController_ViewBinding extends ToolbarController_ViewBinding {

    public DialogDeleteAccountTabletController controller;

    public DialogDeleteAccountTabletController_ViewBinding(DialogDeleteAccountTabletController controller, View source) {
        super(controller, source);

        this.controller = controller;
        controller.tvDeleteAccount = Utils.findRequiredViewAsType(source, R.id.tv_delete_account, "field 'tvDeleteAccount'", TextView.class);
        // This only binds btnConfirm and attaches no click listener, unlike
        // DeleteAccountController_ViewBinding; the controller sets its listeners in
        // setupListeners.
        controller.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TimButton.class);
        controller.tvDeleteAccountSecondMessage = Utils.findRequiredViewAsType(source, R.id.tv_delete_account_second_message, "field 'tvDeleteAccountSecondMessage'", TextView.class);
        controller.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TimButton.class);
        controller.layPopup = Utils.findRequiredViewAsType(source, R.id.lay_popup, "field 'layPopup'", RelativeLayout.class);
        controller.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
        // viewShadow is looked up as a plain View, so any view type with that id is accepted.
        controller.viewShadow = Utils.findRequiredView(source, R.id.view_shadow, "field 'viewShadow'");
    }
}
