/*
 * Binds the show-more row's title label from a source view. unbind releases both the field and the
 * target reference.
 */
package it.tim.mytim.features.shop.customview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public final class OffersShowMoreItemView_ViewBinding implements Unbinder {
  public OffersShowMoreItemView target;

  public OffersShowMoreItemView_ViewBinding(OffersShowMoreItemView target, View source) {
    this.target = target;

    // This binding uses the optional lookup, where the other bindings here use the required one.
    target.titleView = ViewBinder.findOptionalViewAsType(source, R.id.showMoreLabel, "field 'titleView'", TextView.class);
  }

  @Override
  public void unbind() {
    OffersShowMoreItemView target = this.target;
    // Clearing the target makes unbind a one-time call; a repeat throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
