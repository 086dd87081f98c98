/*
 * Extends the bills tab binding for the tablet controller, adding four required views: the line
 * header, the divider, the swipe layout and the root RelativeLayout. A separate tabletTarget field
 * keeps the subclass-typed reference, so the tablet fields can be cleared without casting the
 * superclass target.
 */
package it.tim.mytim.features.bills.section.mybills;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

/**
 * The superclass binds cardsRv first. Unbind calls the superclass, which clears the target and
 * cardsRv, and then clears the four tablet fields.
 */
public class MybillsTabletTabController_ViewBinding extends MyBillsTabController_ViewBinding {
  public MybillsTabletTabController tabletTarget;

  public MybillsTabletTabController_ViewBinding(MybillsTabletTabController target, View source) {
    super(target, source);

    tabletTarget = target;

    target.lineLayout = ViewBinder.findRequiredView(source, R.id.lineLayout, "field 'lineLayout'");
    target.devider = ViewBinder.findRequiredView(source, R.id.view, "field 'devider'");
    target.layoutSwipe = ViewBinder.findRequiredViewAsType(source, R.id.layout_swipe, "field 'layoutSwipe'", SwipeRefreshLayout.class);
    target.root = ViewBinder.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The reference is read before super.unbind. A repeated unbind throws in the superclass before
    // reaching the tablet fields.
    MybillsTabletTabController target = this.tabletTarget;
    super.unbind();
    if (target != null) {
      tabletTarget = null;
      target.lineLayout = null;
      target.devider = null;
      target.layoutSwipe = null;
      target.root = null;
    }
  }
}
