/*
 * Binds the dashboard screen shown when there are no lines. The constructor looks up sixteen views
 * in the inflated layout and assigns each to a field of DashboardNoLinesController, and unbind
 * later drops the reference to the controller. The tablet binding calls this constructor first and
 * then binds its own extra field, so by then these shared fields are already set.
 */
package it.tim.mytim.features.dashboardnolines;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.rd.PageIndicatorView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.dashboard.customview.DashboardArcView;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewBinder;

public class DashboardNoLinesController_ViewBinding implements Unbinder {
    /**
     * Set once in the constructor and cleared only by unbind. The view fields written onto the
     * controller are not touched by unbind.
     */
    public DashboardNoLinesController target;

    public DashboardNoLinesController_ViewBinding(DashboardNoLinesController dashboardNoLinesController, View view) {
        this.target = dashboardNoLinesController;
        dashboardNoLinesController.toolbar = ViewBinder.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        dashboardNoLinesController.arcView = ViewBinder.findRequiredViewAsType(view, R.id.arc_view, "field 'arcView'", DashboardArcView.class);
        dashboardNoLinesController.firstTv = ViewBinder.findRequiredViewAsType(view, R.id.first_tv, "field 'firstTv'", TextView.class);
        dashboardNoLinesController.secondTv = ViewBinder.findRequiredViewAsType(view, R.id.second_tv, "field 'secondTv'", TextView.class);
        dashboardNoLinesController.rvStories = ViewBinder.findRequiredViewAsType(view, R.id.rv_stories, "field 'rvStories'", RecyclerView.class);
        dashboardNoLinesController.btnAction = ViewBinder.findRequiredViewAsType(view, R.id.btn_action, "field 'btnAction'", TimButton.class);
        dashboardNoLinesController.txtStoriesError = ViewBinder.findRequiredViewAsType(view, R.id.txt_stories_error, "field 'txtStoriesError'", TextView.class);
        dashboardNoLinesController.btnStoriesUpdate = ViewBinder.findRequiredViewAsType(view, R.id.btn_stories_update, "field 'btnStoriesUpdate'", TimButton.class);
        dashboardNoLinesController.layStoriesError = ViewBinder.findRequiredViewAsType(view, R.id.lay_stories_error, "field 'layStoriesError'", LinearLayout.class);
        dashboardNoLinesController.flBottomContainer = ViewBinder.findRequiredViewAsType(view, R.id.fl_bottom_container, "field 'flBottomContainer'", FrameLayout.class);
        dashboardNoLinesController.nestedScrollView3 = ViewBinder.findRequiredViewAsType(view, R.id.nestedScrollView3, "field 'nestedScrollView3'", NestedScrollView.class);
        dashboardNoLinesController.dashboardBundleContainer = ViewBinder.findRequiredViewAsType(view, R.id.dashboard_bundle_container, "field 'dashboardBundleContainer'", ConstraintLayout.class);
        dashboardNoLinesController.llTitleDescription = ViewBinder.findRequiredViewAsType(view, R.id.ll_title_description, "field 'llTitleDescription'", LinearLayout.class);
        dashboardNoLinesController.imgNotification = ViewBinder.findRequiredViewAsType(view, R.id.img_notification, "field 'imgNotification'", ImageView.class);
        // The field name and the layout id differ here: rvTracking is read from first_rv, so
        // renaming either side must keep this pairing.
        dashboardNoLinesController.rvTracking = ViewBinder.findRequiredViewAsType(view, R.id.first_rv, "field 'rvTracking'", RecyclerView.class);
        // PageIndicatorView comes from the com.rd library. The tablet controller sets its
        // selection from the tracking list's snapped page.
        dashboardNoLinesController.indicator = ViewBinder.findRequiredViewAsType(view, R.id.indicator, "field 'indicator'", PageIndicatorView.class);
    }

    @Override
    public void unbind() {
        // Only the controller reference is released. The sixteen widget fields stay assigned on
        // the controller.
        this.target = null;
    }
}
