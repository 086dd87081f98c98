/*
 * Connects a ShopMockImageItemView to its inflated layout: the constructor finds promo_iv in
 * source as an ImageView and stores it in the target, and unbind clears that field.
 */
package it.tim.mytim.features.shop.customview;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class ShopMockImageItemView_ViewBinding implements Unbinder {
  public ShopMockImageItemView target;

  public ShopMockImageItemView_ViewBinding(ShopMockImageItemView target, View source) {
    this.target = target;

    target.promoIv = ViewBinder.findRequiredViewAsType(source, R.id.promo_iv, "field 'promoIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShopMockImageItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail the check above.
    this.target = null;

    target.promoIv = null;
  }
}
