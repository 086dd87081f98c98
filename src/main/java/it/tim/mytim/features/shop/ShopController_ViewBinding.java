/*
 * Binds the shop screen's tab layout, pager and no-offers placeholder from the inflated view into
 * the target's fields, after the superclass has bound the toolbar views. Each lookup is required,
 * and the first two are cast to their declared types.
 */
package it.tim.mytim.features.shop;

import android.view.View;

import com.flyco.tablayout.CommonTabLayout;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.topupsim.customview.LockableViewPager;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;

import it.tim.mytim.shared.binding.ViewBinder;

public class ShopController_ViewBinding extends ToolbarController_ViewBinding {
  /**
   * Holds the controller whose fields this binding filled.
   */
  public ShopController target;

  public ShopController_ViewBinding(ShopController target, View source) {
    super(target, source);

    this.target = target;

    target.tab = ViewBinder.findRequiredViewAsType(source, R.id.tab, "field 'tab'", CommonTabLayout.class);
    target.viewpager = ViewBinder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", LockableViewPager.class);
    target.placeholderNoOffer = ViewBinder.findRequiredView(source, R.id.placeholder_no_offers, "field 'placeholderNoOffer'");
  }
}
