/*
 * Binds the accordion title, detail container, layout container, bottom divider and recycler view
 * of an accordion item to its fields by id, and releases the binding on unbind.
 */
package it.tim.mytim.features.bills.customview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import butterknife.internal.Utils;

public class BillsAccordionItemView_ViewBinding implements Unbinder {
  public BillsAccordionItemView target;

  /**
   * All five lookups are required, so a layout that lacks any of these ids fails here.
   */
  public BillsAccordionItemView_ViewBinding(BillsAccordionItemView target, View source) {
    this.target = target;

    target.txtAccordionTitle = Utils.findRequiredViewAsType(source, R.id.txt_accordion_title, "field 'txtAccordionTitle'", TextView.class);
    target.viewAccordionDetailContainer = Utils.findRequiredViewAsType(source, R.id.view_accordion_detail_container, "field 'viewAccordionDetailContainer'", LinearLayout.class);
    target.relativeLayContainer = Utils.findRequiredViewAsType(source, R.id.relative_lay_container, "field 'relativeLayContainer'", RelativeLayout.class);
    // The divider is bound as a plain View, with no type check.
    target.divider = Utils.findRequiredView(source, R.id.divider_bottom, "field 'divider'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BillsAccordionItemView target = this.target;
    // A second unbind throws, since the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.otherBillsRecyclerView = null;
  }
}
