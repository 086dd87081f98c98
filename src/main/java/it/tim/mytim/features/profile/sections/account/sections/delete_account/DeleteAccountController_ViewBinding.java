/*
 * Binds the delete account controller's two message views and confirm button, and wires the
 * button's tap to tapOnDelete.
 */
package it.tim.mytim.features.profile.sections.account.sections.delete_account;

import android.view.View;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DeleteAccountController_ViewBinding extends ToolbarController_ViewBinding {

    public DeleteAccountController controller;

    public View confirmView;

    public DeleteAccountController_ViewBinding(final DeleteAccountController controller, View source) {
        super(controller, source);

        this.controller = controller;
        controller.tvDeleteAccount = Utils.findRequiredViewAsType(source, R.id.tv_delete_account, "field 'tvDeleteAccount'", TextView.class);
        // One required lookup serves both the field and the click handler, and the description
        // names both uses so a missing id reports each of them.
        View confirm = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'tapOnDelete'");
        controller.btnConfirm = Utils.castView(confirm, R.id.btn_confirm, "field 'btnConfirm'", TimButton.class);
        confirmView = confirm;
        // DebouncingOnClickListener ignores further clicks until the main thread's next message
        // runs, so a fast double tap reaches tapOnDelete once.
        confirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                controller.tapOnDelete();
            }
        });
        controller.tvDeleteAccountSecondMessage = Utils.findRequiredViewAsType(source, R.id.tv_delete_account_second_message, "field 'tvDeleteAccountSecondMessage'", TextView.class);
    }
}
