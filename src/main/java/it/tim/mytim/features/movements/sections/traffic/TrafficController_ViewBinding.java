/*
 * Binds the traffic screen's filter box, data list, root layout and swipe-refresh layout on top of
 * the toolbar bindings from the parent class. Construction runs the parent lookups first and then
 * these four. Unbind nulls these four fields, then delegates to the parent, and throws if it is
 * called a second time.
 */
package it.tim.mytim.features.movements.sections.traffic;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.movements.customview.FilterView;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;

import it.tim.mytim.shared.binding.ViewBinder;

public class TrafficController_ViewBinding extends ToolbarController_ViewBinding {

    public TrafficController target;

    public TrafficController_ViewBinding(TrafficController target, View source) {
        // The super call binds the toolbar views inherited from ToolbarController_ViewBinding
        // before this class adds its own.
        super(target, source);
        this.target = target;
        target.boxFilter = ViewBinder.findRequiredViewAsType(source, R.id.box_filter, "field 'boxFilter'", FilterView.class);
        target.recyclerData = ViewBinder.findRequiredViewAsType(source, R.id.recycler_data, "field 'recyclerData'", RecyclerView.class);
        target.root = ViewBinder.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
        target.layoutSwipe = ViewBinder.findRequiredViewAsType(source, R.id.layout_swipe, "field 'layoutSwipe'", SwipeRefreshLayout.class);
    }

    public void unbind() {
        TrafficController target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.boxFilter = null;
        target.recyclerData = null;
        target.root = null;
        target.layoutSwipe = null;

        super.unbind();
    }
}
