/*
 * Binds the key-value row's bottom divider, key and value texts and icon from a source view, and
 * nulls them on unbind.
 */
package it.tim.mytim.features.bills.section.domiciliation.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.ixdevex.centodiciannove.R;

public class DomiciliationKeyValueItemView_ViewBinding implements Unbinder {
  public DomiciliationKeyValueItemView view;

  public DomiciliationKeyValueItemView_ViewBinding(DomiciliationKeyValueItemView view,
      View source) {
    this.view = view;

    // The divider is taken as a plain View; the others are checked against their types, and the
    // icon comes from icon_step1.
    view.greyDivider = Utils.findRequiredView(source, R.id.grey_divider, "field 'greyDivider'");
    view.key = Utils.findRequiredViewAsType(source, R.id.key, "field 'key'", TextView.class);
    view.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
    view.icon = Utils.findRequiredViewAsType(source, R.id.icon_step1, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    DomiciliationKeyValueItemView target = this.view;
    // A second unbind throws because view is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.view = null;

    target.greyDivider = null;
    target.key = null;
    target.value = null;
    target.icon = null;
  }
}
