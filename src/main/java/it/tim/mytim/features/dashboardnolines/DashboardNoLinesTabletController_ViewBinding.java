package it.tim.mytim.features.dashboardnolines;

import android.view.View;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

/**
 * Binds dashboardHintTv after the parent constructor binds the shared fields. This target field is
 * separate from the parent's; unbind clears it and dashboardHintTv, then runs the parent's unbind.
 */
public class DashboardNoLinesTabletController_ViewBinding extends DashboardNoLinesController_ViewBinding {
    public DashboardNoLinesTabletController target;

    public DashboardNoLinesTabletController_ViewBinding(DashboardNoLinesTabletController dashboardNoLinesTabletController, View view) {
        super(dashboardNoLinesTabletController, view);
        this.target = dashboardNoLinesTabletController;
        dashboardNoLinesTabletController.dashboardHintTv = ViewBinder.findRequiredViewAsType(view, R.id.dashboard_hint_tv, "field 'dashboardHintTv'", TextView.class);
    }

    @Override
    public void unbind() {
        DashboardNoLinesTabletController target = this.target;
        this.target = null;
        if (target != null) {
            target.dashboardHintTv = null;
        }
        super.unbind();
    }
}
