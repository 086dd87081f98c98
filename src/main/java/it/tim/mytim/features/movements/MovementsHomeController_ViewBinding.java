/*
 * Binds the tab strip and the lockable pager from an inflated layout onto a
 * MovementsHomeController's public fields, after the superclass constructor has done the toolbar
 * lookups.
 */
package it.tim.mytim.features.movements;

import android.view.View;

import com.flyco.tablayout.CommonTabLayout;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.topupsim.customview.LockableViewPager;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;

import it.tim.mytim.shared.binding.ViewBinder;

public class MovementsHomeController_ViewBinding extends ToolbarController_ViewBinding {
    public MovementsHomeController target;

    public MovementsHomeController_ViewBinding(MovementsHomeController target, View source) {
        super(target, source);
        this.target = target;

        // The quoted text names the destination field for ViewBinder, and the class argument gives
        // the type the found view is returned as.
        target.tab = ViewBinder.findViewAsType(source, R.id.tab, "field 'tab'", CommonTabLayout.class);
        target.viewpager = ViewBinder.findViewAsType(source, R.id.viewpager, "field 'viewpager'", LockableViewPager.class);
    }
}
