/*
 * Binds the carousel card's five shared views from a source view by id, and clears them on unbind.
 * ShopCardItemTabletView_ViewBinding builds on this class and calls its unbind last.
 */
package it.tim.mytim.features.shop.customview;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.rd.PageIndicatorView;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class ShopCardItemView_ViewBinding implements Unbinder {
  public ShopCardItemView target;

  public ShopCardItemView_ViewBinding(ShopCardItemView target, View source) {
    this.target = target;

    target.seeAllFirstTv = ViewBinder.findRequiredViewAsType(source, R.id.see_all_first_tv, "field 'seeAllFirstTv'", TextView.class);
    target.firstRv = ViewBinder.findRequiredViewAsType(source, R.id.first_rv, "field 'firstRv'", RecyclerView.class);
    target.offerLabelTv = ViewBinder.findRequiredViewAsType(source, R.id.offer_label_tv, "field 'offerLabelTv'", TextView.class);
    target.indicator = ViewBinder.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", PageIndicatorView.class);
    // The container id comes from the tab layout library's R class. It must match the id used in
    // the layout for the lookup to succeed.
    target.container = ViewBinder.findRequiredViewAsType(source, com.flyco.tablayout.R.id.container, "field 'container'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ShopCardItemView target = this.target;
    // The target is nulled right after this check, so unbind works once and a repeat throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seeAllFirstTv = null;
    target.firstRv = null;
    target.offerLabelTv = null;
    target.indicator = null;
    target.container = null;
  }
}
