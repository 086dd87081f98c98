/*
 * Binds the title, description, confirm button and first container of a
 * DomiciliationConfirmTabletController after the parent's toolbar binding. ButterKnife.bind in the
 * controller's onCreateView finds this class by the controller's class name with _ViewBinding
 * added.
 */
package it.tim.mytim.features.bills.section.domiciliation.sections.confirmdeactivation;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewBinder;

public class DomiciliationConfirmTabletController_ViewBinding extends ToolbarController_ViewBinding {
    public DomiciliationConfirmTabletController boundController;

    public DomiciliationConfirmTabletController_ViewBinding(DomiciliationConfirmTabletController controller, View inflate) {
        super(controller, inflate);

        this.boundController = controller;

        // The ids match those of the non-tablet binding, and the controller inflates
        // controller__domiciliation_confirm, so that layout must hold all four views.
        controller.txtTitle = ViewBinder.findRequiredViewAsType(inflate, R.id.txt_title, "field 'txtTitle'", TextView.class);
        controller.txtDescription = ViewBinder.findRequiredViewAsType(inflate, R.id.txt_description, "field 'txtDescription'", TextView.class);
        controller.btnConfirm = ViewBinder.findRequiredViewAsType(inflate, R.id.btn_confirm, "field 'btnConfirm'", TimButton.class);
        controller.firstContainer = ViewBinder.findRequiredViewAsType(inflate, R.id.first_container, "field 'firstContainer'", RelativeLayout.class);
    }
}
