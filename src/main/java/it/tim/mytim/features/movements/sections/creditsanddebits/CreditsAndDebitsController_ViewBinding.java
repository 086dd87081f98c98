/*
 * Wires the CreditsAndDebitsController view fields to views inside the given source view. The
 * constructor fills the recycler, filter, root and swipe-layout fields in one pass. unbind nulls
 * each field so the controller drops its view references. unbind works once per binding, and a
 * repeated call throws IllegalStateException because target is cleared first.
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

public class CreditsAndDebitsController_ViewBinding implements Unbinder {
  public CreditsAndDebitsController target;

  public CreditsAndDebitsController_ViewBinding(CreditsAndDebitsController target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing any of these four ids, or holding a view of
    // another type under one, fails here with an exception.
    target.recyclerData = Utils.findRequiredViewAsType(source, R.id.recycler_data, "field 'recyclerData'", RecyclerView.class);
    target.boxFilter = Utils.findRequiredViewAsType(source, R.id.box_filter, "field 'boxFilter'", FilterView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.layoutSwipe = Utils.findRequiredViewAsType(source, R.id.layout_swipe, "field 'layoutSwipe'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CreditsAndDebitsController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so a second unbind hits the null check above.
    this.target = null;

    target.recyclerData = null;
    target.boxFilter = null;
    target.root = null;
    target.layoutSwipe = null;
  }
}
