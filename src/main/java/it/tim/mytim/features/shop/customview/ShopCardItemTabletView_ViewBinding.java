/*
 * Extends the phone card binding. The parent constructor binds the shared fields first, then this
 * class binds the indicator and separator onto the tablet view. unbind releases the tablet fields
 * and then delegates to the parent.
 */
package it.tim.mytim.features.shop.customview;

import android.view.View;

import com.rd.PageIndicatorView;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class ShopCardItemTabletView_ViewBinding extends ShopCardItemView_ViewBinding {
  public ShopCardItemTabletView tabletTarget;

  public ShopCardItemTabletView_ViewBinding(ShopCardItemTabletView target, View source) {
    super(target, source);

    this.tabletTarget = target;

    // R.id.indicator is also bound by the parent constructor, so this assignment overwrites that
    // field with the same lookup.
    target.indicator = ViewBinder.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", PageIndicatorView.class);
    target.separator = ViewBinder.findRequiredView(source, R.id.view_separator, "field 'separator'");
  }

  @Override
  public void unbind() {
    ShopCardItemTabletView tabletTarget = this.tabletTarget;
    // After the first unbind, tabletTarget is null, so a second call throws here before it reaches
    // the parent.
    if (tabletTarget == null) throw new IllegalStateException("Bindings already cleared.");

    this.tabletTarget = null;

    tabletTarget.indicator = null;
    tabletTarget.separator = null;

    // The parent is called last, so it clears the shared fields and its own target.
    super.unbind();
  }
}
