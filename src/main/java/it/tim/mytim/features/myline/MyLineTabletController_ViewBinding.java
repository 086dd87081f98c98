/*
 * Fills the view fields of a MyLineTabletController from an inflated view. The base toolbar
 * binding runs first; then the tab layout, view pager, page container and both constraint layouts
 * are each looked up by resource id and typed to their declared classes. The controller is kept in
 * a public field.
 */
package it.tim.mytim.features.myline;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.flyco.tablayout.CommonTabLayout;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.topupsim.customview.LockableViewPager;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;

import it.tim.mytim.shared.binding.ViewBinder;

public class MyLineTabletController_ViewBinding extends ToolbarController_ViewBinding {
  public MyLineTabletController controller;

  public MyLineTabletController_ViewBinding(MyLineTabletController controller, View source) {
    super(controller, source);
    this.controller = controller;

    // These ids are the same ones named in the controller's @BindView annotations; pageContainer
    // is the view the controller later hosts its child router on.
    controller.tab = ViewBinder.findRequiredViewAsType(source, R.id.tab, "field 'tab'", CommonTabLayout.class);
    controller.viewpager = ViewBinder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", LockableViewPager.class);
    controller.pageContainer = ViewBinder.findRequiredViewAsType(source, R.id.fl_container, "field 'pageContainer'", FrameLayout.class);
    controller.containerMyLine = ViewBinder.findRequiredViewAsType(source, R.id.container_line, "field 'containerMyLine'", ConstraintLayout.class);
    controller.containerLayout = ViewBinder.findRequiredViewAsType(source, R.id.container_layout, "field 'containerLayout'", ConstraintLayout.class);
  }


}
