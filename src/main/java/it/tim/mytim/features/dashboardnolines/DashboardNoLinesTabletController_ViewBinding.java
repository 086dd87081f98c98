package it.tim.mytim.features.dashboardnolines;

import android.view.View;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

/**
 * Binds dashboardHintTv after the parent constructor binds the shared fields. This target field is
 * separate from the parent's, which the inherited unbind clears.
 */
public class DashboardNoLinesTabletController_ViewBinding extends DashboardNoLinesController_ViewBinding {
    public DashboardNoLinesTabletController target;

    public DashboardNoLinesTabletController_ViewBinding(DashboardNoLinesTabletController dashboardNoLinesTabletController, View view) {
        super(dashboardNoLinesTabletController, view);
        this.target = dashboardNoLinesTabletController;
        dashboardNoLinesTabletController.dashboardHintTv = ViewBinder.findRequiredViewAsType(view, R.id.dashboard_hint_tv, "field 'dashboardHintTv'", TextView.class);
    }
}
