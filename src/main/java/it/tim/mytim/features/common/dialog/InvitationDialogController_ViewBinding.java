/*
 * Binds InvitationDialogController's six view fields to views in the inflated dialog layout and
 * clears them on unbind. Every lookup is required, so a layout missing any of these ids fails at
 * bind time with IllegalStateException naming the field. No click handling is set here; the
 * controller wires its own listeners after binding.
 */
package it.tim.mytim.features.common.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import butterknife.internal.Utils;

public class InvitationDialogController_ViewBinding implements Unbinder {
    public InvitationDialogController target;

    public InvitationDialogController_ViewBinding(InvitationDialogController target, View source) {
        this.target = target;

        // dialogBackground is fetched as a plain View with no cast, so a view of any class under
        // this id is accepted.
        target.dialogBackground = Utils.findRequiredView(source, R.id.dialog_background, "field 'dialogBackground'");
        target.dialogWindow = Utils.findRequiredViewAsType(source, R.id.dialog_window, "field 'dialogWindow'", RelativeLayout.class);
        target.cancelTapAreaView = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancelTapAreaView'", ImageView.class);
        target.confirmButton = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'confirmButton'", TimButton.class);
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.title_TV, "field 'titleTV'", TextView.class);
        target.invitationContentTV = Utils.findRequiredViewAsType(source, R.id.invitation_content_TV, "field 'invitationContentTV'", TextView.class);

    }

    @Override
    public void unbind() {
        InvitationDialogController target = this.target;
        // A second unbind throws, because target is nulled before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dialogBackground = null;
        target.dialogWindow = null;
        target.cancelTapAreaView = null;
        target.confirmButton = null;
        target.titleTV = null;
        target.invitationContentTV = null;
    }
}
