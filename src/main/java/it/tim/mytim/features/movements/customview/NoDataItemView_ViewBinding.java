/*
 * Sets NoDataItemView's txt field to the TextView with id R.id.txt found under the source view.
 * unbind nulls that field again. Because target is cleared before the field, a second unbind
 * throws IllegalStateException instead of running twice.
 */
package it.tim.mytim.features.movements.customview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.ixdevex.centodiciannove.R;

public class NoDataItemView_ViewBinding implements Unbinder {
  public NoDataItemView target;

  public NoDataItemView_ViewBinding(NoDataItemView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source hierarchy or the view is
    // not a TextView, so a layout without this id fails at bind time.
    target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", TextView.class);
  }

  @Override
  public void unbind() {
    NoDataItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt = null;
  }
}
