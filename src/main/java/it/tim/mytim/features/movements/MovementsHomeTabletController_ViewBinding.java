/*
 * Copies the tablet movements screen's views from the inflated layout into the controller's public
 * fields, after the superclass constructor binds the toolbar parts; it looks up the same ids the
 * controller's BindView annotations name.
 */
package it.tim.mytim.features.movements;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.flyco.tablayout.CommonTabLayout;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.topupsim.customview.LockableViewPager;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;

import it.tim.mytim.shared.binding.ViewBinder;

public class MovementsHomeTabletController_ViewBinding extends ToolbarController_ViewBinding {
    public MovementsHomeTabletController target;

    public MovementsHomeTabletController_ViewBinding(MovementsHomeTabletController target, View source) {
        super(target, source);
        this.target = target;

        // Five lookups are typed, so each view comes back as the class given, such as
        // CommonTabLayout or ConstraintLayout.
        target.tab = ViewBinder.findViewAsType(source, R.id.tab, "field 'tab'", CommonTabLayout.class);
        target.viewpager = ViewBinder.findViewAsType(source, R.id.viewpager, "field 'viewpager'", LockableViewPager.class);
        target.pageContainer = ViewBinder.findViewAsType(source, R.id.fl_container, "field 'pageContainer'", FrameLayout.class);
        target.root = ViewBinder.findViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
        target.containerLayout = ViewBinder.findViewAsType(source, R.id.container_layout, "field 'containerLayout'", ConstraintLayout.class);
        // The separator is used only through setAlpha, so it is fetched as a plain View with no
        // target type.
        target.separator = ViewBinder.findView(source, R.id.view, "field 'separator'");
    }
}
