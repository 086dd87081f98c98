/*
 * Looks up the tab layout and the lockable view pager in an inflated view and assigns them to a
 * MyLineController's tab and viewpager fields, after the base toolbar binding has run.
 */
package it.tim.mytim.features.myline;

import android.view.View;

import com.flyco.tablayout.CommonTabLayout;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.topupsim.customview.LockableViewPager;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;

import it.tim.mytim.shared.binding.ViewBinder;

public class MyLineController_ViewBinding extends ToolbarController_ViewBinding {
  public MyLineController controller;

  public MyLineController_ViewBinding(MyLineController controller, View source) {
    // The base binding runs first. Each lookup below is by resource id and passes a string naming
    // the field being filled.
    super(controller, source);
    this.controller = controller;

    controller.tab = ViewBinder.findRequiredViewAsType(source, R.id.tab, "field 'tab'", CommonTabLayout.class);
    controller.viewpager = ViewBinder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", LockableViewPager.class);
  }


}
