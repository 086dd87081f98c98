/*
 * Extends the base row binding for the tablet row. The base constructor binds the shared views
 * first, and then the four tablet-only views are looked up by id.
 */
package it.tim.mytim.features.bills.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;

import butterknife.internal.Utils;

public class BillPaymentItemTabletView_ViewBinding extends BillPaymentItemView_ViewBinding {
  /**
   * Holds the same target as the base binding, typed as the tablet view.
   */
  public BillPaymentItemTabletView tabletTarget;

  public BillPaymentItemTabletView_ViewBinding(BillPaymentItemTabletView target, View source) {
    super(target, source);

    tabletTarget = target;

    // Each required lookup throws if its id is missing from the inflated layout or has the wrong
    // type.
    target.displayPdfTv = Utils.findRequiredViewAsType(source, R.id.display_pdf_tv, "field 'displayPdfTv'", TextView.class);
    target.labelBillPaymentMethod = Utils.findRequiredViewAsType(source, R.id.label_bill_payment_method, "field 'labelBillPaymentMethod'", TextView.class);
    target.billPaymentMethodTv = Utils.findRequiredViewAsType(source, R.id.bill_payment_method_tv, "field 'billPaymentMethodTv'", TextView.class);
    target.icBillDetailWebView = Utils.findRequiredViewAsType(source, R.id.ic_bill_detail_web_view, "field 'icBillDetailWebView'", ImageView.class);
  }
}
