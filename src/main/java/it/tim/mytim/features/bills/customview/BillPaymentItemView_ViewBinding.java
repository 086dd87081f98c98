/*
 * Binds the eleven title, number, expiration, cost, cost-to-pay and state text views of a bill
 * payment row to fields of its target by view id, and releases them in unbind.
 */
package it.tim.mytim.features.bills.customview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import butterknife.internal.Utils;

public class BillPaymentItemView_ViewBinding implements Unbinder {
  public BillPaymentItemView target;

  /**
   * Every lookup is required, so the constructor fails at the first id that the source layout
   * lacks or that is not a TextView. The string passed with each id names the field in that error.
   */
  public BillPaymentItemView_ViewBinding(BillPaymentItemView target, View source) {
    this.target = target;

    target.billTitleText = Utils.findRequiredViewAsType(source, R.id.bill_title_tv, "field 'billTitleText'", TextView.class);
    target.labelBillNumberTv = Utils.findRequiredViewAsType(source, R.id.label_bill_number_tv, "field 'labelBillNumberTv'", TextView.class);
    target.billNumberTv = Utils.findRequiredViewAsType(source, R.id.bill_number_tv, "field 'billNumberTv'", TextView.class);
    target.billExpirationDateTv = Utils.findRequiredViewAsType(source, R.id.bill_expiration_date_tv, "field 'billExpirationDateTv'", TextView.class);
    target.labelBillDateExpiration = Utils.findRequiredViewAsType(source, R.id.label_bill_date_expiration, "field 'labelBillDateExpiration'", TextView.class);
    target.billCostTv = Utils.findRequiredViewAsType(source, R.id.bill_cost_tv, "field 'billCostTv'", TextView.class);
    target.labelBillCost = Utils.findRequiredViewAsType(source, R.id.label_bill_cost, "field 'labelBillCost'", TextView.class);
    target.labelBillCostToPay = Utils.findRequiredViewAsType(source, R.id.label_bill_cost_to_pay, "field 'labelBillCostToPay'", TextView.class);
    target.billCostToPayTv = Utils.findRequiredViewAsType(source, R.id.bill_cost_to_pay_tv, "field 'billCostToPayTv'", TextView.class);
    target.billStateTv = Utils.findRequiredViewAsType(source, R.id.bill_state_tv, "field 'billStateTv'", TextView.class);
    target.labelBillState = Utils.findRequiredViewAsType(source, R.id.label_bill_state, "field 'labelBillState'", TextView.class);
  }

  @Override
  public void unbind() {
    BillPaymentItemView target = this.target;
    // Calling unbind twice throws, because the first call clears the target reference. The local
    // copy lets the fields still be nulled after that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.billTitleTv = null;
    target.billNumberLabelTv = null;
    target.billNumberTv = null;
    target.billExpirationTv = null;
    target.billExpirationLabelTv = null;
    target.billCostTv = null;
    target.billCostLabelTv = null;
    target.billCostToPayLabelTv = null;
    target.billCostToPayTv = null;
    target.billStateTv = null;
    target.billStateLabelTv = null;
  }
}
