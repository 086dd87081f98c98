/*
 * Looks up the bills screen's tab strip and view pager in the inflated view and stores them on the
 * controller. The inherited toolbar binding runs first, so those views are bound before these two
 * are assigned.
 */
package it.tim.mytim.features.bills;

import android.view.View;

import com.flyco.tablayout.CommonTabLayout;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.topupsim.customview.LockableViewPager;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;

import it.tim.mytim.shared.binding.ViewBinder;

public class BillsController_ViewBinding extends ToolbarController_ViewBinding {

    public BillsController controller;

    public BillsController_ViewBinding(final BillsController controller, View view) {
        super(controller, view);
        this.controller = controller;
        // The string names the target field for ViewBinder and is not looked up in the layout; the
        // view is found by its id and typed as CommonTabLayout.
        controller.tab = ViewBinder.findRequiredViewAsType(view, R.id.tab, "field 'tab'", CommonTabLayout.class);
        controller.viewpager = ViewBinder.findRequiredViewAsType(view, R.id.viewpager, "field 'viewpager'", LockableViewPager.class);
    }
}
