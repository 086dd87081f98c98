/*
 * Binds each of the six ShopMultipleOfferItemView fields to its view in the inflated source by
 * resource id. unbind nulls the target reference, then every field, so the binding no longer
 * reaches the item or its views.
 */
package it.tim.mytim.features.shop.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class ShopMultipleOfferItemView_ViewBinding implements Unbinder {
  public ShopMultipleOfferItemView target;

  public ShopMultipleOfferItemView_ViewBinding(ShopMultipleOfferItemView target, View source) {
    this.target = target;

    target.offerTitleTv = ViewBinder.findRequiredViewAsType(source, R.id.offer_title_tv, "field 'offerTitleTv'", TextView.class);
    target.offerDescriptionTv = ViewBinder.findRequiredViewAsType(source, R.id.offer_description_tv, "field 'offerDescriptionTv'", TextView.class);
    target.arrowIv = ViewBinder.findRequiredViewAsType(source, R.id.arrow_iv, "field 'arrowIv'", ImageView.class);
    target.offerImg = ViewBinder.findRequiredViewAsType(source, R.id.offer_img, "field 'offerImg'", ImageView.class);
    // view is looked up without a type argument because its field is declared as a plain View.
    target.view = ViewBinder.findRequiredView(source, R.id.view, "field 'view'");
    target.accountProfileContainer = ViewBinder.findRequiredViewAsType(source, R.id.account_profile_container, "field 'accountProfileContainer'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ShopMultipleOfferItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind hits the check above and throws
    // instead of running twice.
    this.target = null;

    target.offerTitleTv = null;
    target.offerDescriptionTv = null;
    target.arrowIv = null;
    target.offerImg = null;
    target.view = null;
    target.accountProfileContainer = null;
  }
}
