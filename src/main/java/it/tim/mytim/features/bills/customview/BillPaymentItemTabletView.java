/*
 * Extends the bill payment row for tablets with a display-PDF button, a payment-method label and
 * value, and a web view icon. Labels come from the localization manager. Click listeners are
 * attached only when non-null. The PDF button and the web view icon are shown one at a time.
 */
package it.tim.mytim.features.bills.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import java.util.Map;

import it.tim.mytim.R;
import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

public class BillPaymentItemTabletView extends BillPaymentItemView {

  @BindView(R.id.display_pdf_tv)
  public TextView displayPdfTv;
  @BindView(R.id.label_bill_payment_method)
  public TextView labelBillPaymentMethod;
  @BindView(R.id.bill_payment_method_tv)
  public TextView billPaymentMethodTv;
  @BindView(R.id.ic_bill_detail_web_view)
  public ImageView icBillDetailWebView;

  public BillPaymentItemTabletView(Context context) {
    super(context);
  }

  public BillPaymentItemTabletView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BillPaymentItemTabletView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void bindLabels() {
    super.bindLabels();
    Map<String, String> localization = LocalizationManager.getInstance().getPages();
    displayPdfTv.setText(localization.get("invoices_button_pdf_title_tablet"));
    labelBillPaymentMethod.setText(LocalizationManager.getLabel("Bill_billPaymentMethod_label"));
  }

  /**
   * A null listener is ignored, so any listener already set stays in place.
   */
  public void setOnClickDisplayPDF(View.OnClickListener listener) {
    if(ObjectUtils.isNotNull(listener)) displayPdfTv.setOnClickListener(listener);
  }

  public void setOnClickIcWebViewBill(View.OnClickListener listener){
    if(ObjectUtils.isNotNull(listener)) icBillDetailWebView.setOnClickListener(listener);
  }
  /**
   * Null or empty text hides both the label and the value; otherwise the text is set and both are
   * shown.
   */
  public void setPaymentMethod(CharSequence text) {
    if (ObjectUtils.isEmpty(text) || text.length() == 0) {
      labelBillPaymentMethod.setVisibility(GONE);
      billPaymentMethodTv.setVisibility(GONE);
    } else {
      billPaymentMethodTv.setText(text);
      labelBillPaymentMethod.setVisibility(VISIBLE);
      billPaymentMethodTv.setVisibility(VISIBLE);
    }
  }

  /**
   * Exactly one of the two is shown: true shows the web view icon and hides the PDF button, and
   * false does the reverse.
   */
  public void setVisibilityIcWebViewBill(boolean visibility){
    icBillDetailWebView.setVisibility(visibility ? VISIBLE : GONE);
    displayPdfTv.setVisibility(visibility ? GONE : VISIBLE);
  }
}
