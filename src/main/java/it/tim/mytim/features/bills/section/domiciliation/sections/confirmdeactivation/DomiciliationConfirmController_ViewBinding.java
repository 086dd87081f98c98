/*
 * Binds the title, description, confirm button and first container of a
 * DomiciliationConfirmController to views in its inflated layout, after the parent class has bound
 * the toolbar.
 */
package it.tim.mytim.features.bills.section.domiciliation.sections.confirmdeactivation;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewBinder;

public class DomiciliationConfirmController_ViewBinding extends ToolbarController_ViewBinding {
    public DomiciliationConfirmController boundController;

    public DomiciliationConfirmController_ViewBinding(DomiciliationConfirmController controller, View inflate) {
        super(controller, inflate);
        this.boundController = controller;

        // The tablet binding uses these same four ids, so both controllers expect a layout holding
        // txt_title, txt_description, btn_confirm and first_container.
        controller.txtTitle = ViewBinder.findRequiredViewAsType(inflate, R.id.txt_title, "field 'txtTitle'", TextView.class);
        controller.txtDescription = ViewBinder.findRequiredViewAsType(inflate, R.id.txt_description, "field 'txtDescription'", TextView.class);
        controller.btnConfirm = ViewBinder.findRequiredViewAsType(inflate, R.id.btn_confirm, "field 'btnConfirm'", TimButton.class);
        controller.firstContainer = ViewBinder.findRequiredViewAsType(inflate, R.id.first_container, "field 'firstContainer'", RelativeLayout.class);
    }
}
