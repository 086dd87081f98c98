/*
 * Extends the traffic binding so the tablet controller gets the same four views plus lineLayout,
 * which is fetched as a plain View. Unbind nulls all five fields. It then lets the parent clear
 * its own fields and, in turn, the toolbar bindings.
 */
package it.tim.mytim.features.movements.sections.traffic;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.movements.customview.FilterView;

import it.tim.mytim.shared.binding.ViewBinder;

public class TrafficTabletController_ViewBinding extends TrafficController_ViewBinding {

    public TrafficTabletController target;

    public TrafficTabletController_ViewBinding(TrafficTabletController target, View source) {
        super(target, source);
        this.target = target;
        // TrafficTabletController declares its own boxFilter, recyclerData, root and layoutSwipe,
        // which hide the parent's fields of the same names. The parent constructor fills the
        // inherited fields, and these lines fill the tablet class's own.
        target.boxFilter = ViewBinder.findRequiredViewAsType(source, R.id.box_filter, "field 'boxFilter'", FilterView.class);
        target.recyclerData = ViewBinder.findRequiredViewAsType(source, R.id.recycler_data, "field 'recyclerData'", RecyclerView.class);
        target.root = ViewBinder.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
        target.layoutSwipe = ViewBinder.findRequiredViewAsType(source, R.id.layout_swipe, "field 'layoutSwipe'", SwipeRefreshLayout.class);
        target.lineLayout = ViewBinder.findRequiredView(source, R.id.lineLayout, "field 'lineLayout'");
    }

    public void unbind() {
        TrafficTabletController target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.boxFilter = null;
        target.recyclerData = null;
        target.root = null;
        target.layoutSwipe = null;
        target.lineLayout = null;

        super.unbind();
    }
}
