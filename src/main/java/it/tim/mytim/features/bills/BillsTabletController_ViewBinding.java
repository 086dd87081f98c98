/*
 * Binds the tablet bills screen's side page container, root constraint layout and separator view
 * onto the controller. The parent binding runs first, so the tab strip and pager are assigned
 * before these three views.
 */
package it.tim.mytim.features.bills;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class BillsTabletController_ViewBinding extends BillsController_ViewBinding {

    /**
     * Kept as its own field because the inherited controller field is typed as BillsController.
     */
    public BillsTabletController tabletController;

    public BillsTabletController_ViewBinding(final BillsTabletController controller, View view) {
        super(controller, view);
        this.tabletController = controller;
        controller.pageContainer = ViewBinder.findRequiredViewAsType(view, R.id.fl_container, "field 'pageContainer'", FrameLayout.class);
        controller.containerLayout = ViewBinder.findRequiredViewAsType(view, R.id.container_layout, "field 'containerLayout'", ConstraintLayout.class);
        controller.viewSeparator = ViewBinder.findRequiredView(view, R.id.view, "field 'viewSeparator'");

    }

}
