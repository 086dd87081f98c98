/*
 * Adds the top divider to the base row binding; super binds key, value, icon and bottom divider
 * first, and unbind is inherited.
 */
package it.tim.mytim.features.bills.section.domiciliation.view;

import android.view.View;

import butterknife.internal.Utils;

import it.ixdevex.centodiciannove.R;

public class DomiciliationKeyValueItemTabletView_ViewBinding extends
    DomiciliationKeyValueItemView_ViewBinding {

  public DomiciliationKeyValueItemTabletView tabletView;

  public DomiciliationKeyValueItemTabletView_ViewBinding(DomiciliationKeyValueItemTabletView tabletView, View source) {
    super(tabletView, source);
    this.tabletView = tabletView;

    // findRequiredView returns a plain View, so no type check applies.
    tabletView.greyDividerTop = Utils.findRequiredView(source, R.id.grey_divider_top,
      "field 'greyDividerTop'");
  }
}
