/*
 * Wires the search row's text view from a source view by id. unbind clears that field and the
 * reference to the target.
 */
package it.tim.mytim.features.shop.customview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class MyShopSearchItemView_ViewBinding implements Unbinder {
  public MyShopSearchItemView target;

  public MyShopSearchItemView_ViewBinding(MyShopSearchItemView target, View source) {
    this.target = target;

    // The lookup is by my_shop_search_text and is cast to TextView. The field name string is
    // passed for ViewBinder's use.
    target.searchText = ViewBinder.findRequiredViewAsType(source, R.id.my_shop_search_text, "field 'searchText'", TextView.class);
  }

  @Override
  public void unbind() {
    MyShopSearchItemView target = this.target;
    // The target is nulled right after this check, so a second unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchText = null;
  }
}
