/*
 * Sets a DomiciliationController's container field to the FrameLayout with id
 * domiciliation_container_fl in the inflated view. This runs only after the parent constructor has
 * done the toolbar bindings, and the controller is kept in boundController.
 */
package it.tim.mytim.features.bills.section.domiciliation;

import android.view.View;
import android.widget.FrameLayout;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;

import it.tim.mytim.shared.binding.ViewBinder;

public class DomiciliationController_ViewBinding extends ToolbarController_ViewBinding {
    public DomiciliationController boundController;

    public DomiciliationController_ViewBinding(DomiciliationController controller, View inflate) {
        super(controller, inflate);
        this.boundController = controller;

        controller.container = ViewBinder.findRequiredViewAsType(inflate, R.id.domiciliation_container_fl, "field 'container'", FrameLayout.class);
    }
}
