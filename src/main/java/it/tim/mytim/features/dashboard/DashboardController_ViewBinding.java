/*
 * Looks up the dashboard screen's views in the given source view and stores each one in the
 * matching DashboardController field, so the controller can use them after construction. unbind
 * nulls every one of those fields and drops the target, and it may run only once; a second call
 * throws IllegalStateException. No listeners are attached here, so the controller wires its own
 * click handling. Every lookup is required, so a layout that lacks any of these ids fails at
 * construction, with the field name in the error message.
 */
package it.tim.mytim.features.dashboard;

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

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.dashboard.customview.DashboardArcView;
import it.tim.mytim.features.dashboard.customview.DashboardCountersView;
import it.tim.mytim.features.dashboard.customview.DashboardLinesPickerComponent;
import it.tim.mytim.shared.view.timbutton.TimButton;

import butterknife.internal.Utils;

public class DashboardController_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, and its null value is how a repeated unbind is detected.
   */
  public DashboardController target;

  /**
   * The source is the view tree searched for the ids. The target's fields are written directly, so
   * they must be visible from this package.
   */
  public DashboardController_ViewBinding(DashboardController target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.linesPickerComponent = Utils.findRequiredViewAsType(source, R.id.lines_picker_component, "field 'linesPickerComponent'", DashboardLinesPickerComponent.class);
    target.arcView = Utils.findRequiredViewAsType(source, R.id.arc_view, "field 'arcView'", DashboardArcView.class);
    target.firstTv = Utils.findRequiredViewAsType(source, R.id.first_tv, "field 'firstTv'", TextView.class);
    target.secondTv = Utils.findRequiredViewAsType(source, R.id.second_tv, "field 'secondTv'", TextView.class);
    target.llChartsView = Utils.findRequiredViewAsType(source, R.id.ll_charts_view, "field 'llChartsView'", DashboardCountersView.class);
    target.rvStories = Utils.findRequiredViewAsType(source, R.id.rv_stories, "field 'rvStories'", RecyclerView.class);
    target.btnAction = Utils.findRequiredViewAsType(source, R.id.btn_action, "field 'btnAction'", TimButton.class);
    target.txtStoriesError = Utils.findRequiredViewAsType(source, R.id.txt_stories_error, "field 'txtStoriesError'", TextView.class);
    target.btnStoriesUpdate = Utils.findRequiredViewAsType(source, R.id.btn_stories_update, "field 'btnStoriesUpdate'", TimButton.class);
    target.layStoriesError = Utils.findRequiredViewAsType(source, R.id.lay_stories_error, "field 'layStoriesError'", LinearLayout.class);
    target.flBottomContainer = Utils.findRequiredViewAsType(source, R.id.fl_bottom_container, "field 'flBottomContainer'", FrameLayout.class);
    target.nestedScrollView3 = Utils.findRequiredViewAsType(source, R.id.nestedScrollView3, "field 'nestedScrollView3'", NestedScrollView.class);
    target.dashboardBundleContainer = Utils.findRequiredViewAsType(source, R.id.dashboard_bundle_container, "field 'dashboardBundleContainer'", ConstraintLayout.class);
    target.llTitleDescription = Utils.findRequiredViewAsType(source, R.id.ll_title_description, "field 'llTitleDescription'", LinearLayout.class);
    target.imgNotification = Utils.findRequiredViewAsType(source, R.id.img_notification, "field 'imgNotification'", ImageView.class);
    // The field name differs from the id it is looked up by: dashboard_root_view fills
    // cl_root_view.
    target.cl_root_view = Utils.findRequiredViewAsType(source, R.id.dashboard_root_view, "field 'cl_root_view'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is nulled, so the lines below can still reach the
    // controller.
    DashboardController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the controller no longer holds references to any of the bound views.
    target.toolbar = null;
    target.linesPickerComponent = null;
    target.arcView = null;
    target.firstTv = null;
    target.secondTv = null;
    target.llChartsView = null;
    target.rvStories = null;
    target.btnAction = null;
    target.txtStoriesError = null;
    target.btnStoriesUpdate = null;
    target.layStoriesError = null;
    target.flBottomContainer = null;
    target.nestedScrollView3 = null;
    target.dashboardBundleContainer = null;
    target.llTitleDescription = null;
    target.imgNotification = null;
    target.cl_root_view = null;
  }
}
