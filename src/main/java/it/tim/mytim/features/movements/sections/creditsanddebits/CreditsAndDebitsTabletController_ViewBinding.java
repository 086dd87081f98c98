/*
 * Sets the tablet controller's view fields from views inside the given source view and clears them
 * on unbind. All five views are required, so a layout missing any of their ids fails at
 * construction. The recycler, filter, root and swipe fields are type-checked against their
 * declared classes. lineLayout stays a plain View. A binding can be unbound only once.
 */
package it.tim.mytim.features.movements.sections.creditsanddebits;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.movements.customview.FilterView;

public class CreditsAndDebitsTabletController_ViewBinding implements Unbinder {
  public CreditsAndDebitsTabletController target;

  public CreditsAndDebitsTabletController_ViewBinding(CreditsAndDebitsTabletController target,
      View source) {
    this.target = target;

    target.recyclerData = Utils.findRequiredViewAsType(source, R.id.recycler_data, "field 'recyclerData'", RecyclerView.class);
    target.boxFilter = Utils.findRequiredViewAsType(source, R.id.box_filter, "field 'boxFilter'", FilterView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    // No type check is needed for lineLayout because the field is a plain View; the controller
    // looks up its TextViews itself.
    target.lineLayout = Utils.findRequiredView(source, R.id.lineLayout, "field 'lineLayout'");
    target.layoutSwipe = Utils.findRequiredViewAsType(source, R.id.layout_swipe, "field 'layoutSwipe'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CreditsAndDebitsTabletController target = this.target;
    // A second unbind throws because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerData = null;
    target.boxFilter = null;
    target.root = null;
    target.lineLayout = null;
    target.layoutSwipe = null;
  }
}
