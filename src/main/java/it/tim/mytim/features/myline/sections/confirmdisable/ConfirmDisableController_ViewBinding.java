/*
 * Binds the confirm-disable screen's confirm button and centred title text onto the controller,
 * after the toolbar binding it extends has run. ConfirmDisableTabletController_ViewBinding builds
 * on this class, so the tablet layout must also contain btn_confirm and txt_center.
 */
package it.tim.mytim.features.myline.sections.confirmdisable;

import android.view.View;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewBinder;

public class ConfirmDisableController_ViewBinding extends ToolbarController_ViewBinding {

    public ConfirmDisableController controller;

    public ConfirmDisableController_ViewBinding(ConfirmDisableController target, View view) {
        super(target, view);
        controller = target;
        // Both views are looked up in the same root view that was handed to the toolbar binding.
        target.btnConfirm = ViewBinder.findRequiredViewAsType(view, R.id.btn_confirm, "field 'btnConfirm'", TimButton.class);
        target.txtCenter = ViewBinder.findRequiredViewAsType(view, R.id.txt_center, "field 'txtCenter'", TextView.class);
    }

}
