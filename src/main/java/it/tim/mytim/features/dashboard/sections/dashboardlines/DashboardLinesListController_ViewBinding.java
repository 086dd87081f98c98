/*
 * Binds the lines screen's recycler view into the controller by ID and expected type, after the
 * parent binding has bound the toolbar views.
 */
package it.tim.mytim.features.dashboard.sections.dashboardlines;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;

import it.tim.mytim.shared.binding.ViewBinder;

public class DashboardLinesListController_ViewBinding extends ToolbarController_ViewBinding {
  public DashboardLinesListController target;


  public DashboardLinesListController_ViewBinding(DashboardLinesListController target,
                                                  View source) {
    super(target, source);

    this.target = target;

    target.linesListRv = ViewBinder.findViewAsType(source, R.id.lines_list_rv, "field 'linesListRv'", RecyclerView.class);
  }

}
