/*
 * Extends the base binding: the parent constructor binds the shared fields first, then discoverTv
 * is found by offer_discover_tv. unbind clears discoverTv, then lets the parent clear the shared
 * fields.
 */
package it.tim.mytim.features.shop.customview;

import android.view.View;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class ShopMultipleOfferItemTabletView_ViewBinding extends ShopMultipleOfferItemView_ViewBinding {
  public ShopMultipleOfferItemTabletView target;

  public ShopMultipleOfferItemTabletView_ViewBinding(ShopMultipleOfferItemTabletView target,
                                                     View source) {
    super(target, source);
    this.target = target;

    target.discoverTv = ViewBinder.findRequiredViewAsType(source, R.id.offer_discover_tv, "field 'discoverTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopMultipleOfferItemTabletView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This class and its parent each keep their own target field, so each unbind checks and clears
    // its own.
    this.target = null;

    target.discoverTv = null;

    super.unbind();
  }
}
