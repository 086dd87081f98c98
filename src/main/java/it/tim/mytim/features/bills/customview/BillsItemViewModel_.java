/*
 * Holds the text and click listeners for one bill row and writes them onto a BillsItemView that it
 * builds in code. Each setter calls onMutation and returns this, so calls can be chained. Four
 * text setters (title, number, expiration date, cost) reject null and record a bit in
 * assignedFields, and addTo refuses a model that lacks any of those four. The full bind copies
 * every field to the view, while the bind that receives the previous model copies only the fields
 * that differ. equals and hashCode read the same fields, comparing listeners only by whether they
 * are null, so the library's diffing ignores a swap from one non-null listener to another.
 */
package it.tim.mytim.features.bills.customview;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.StringAttributeData;

import java.util.BitSet;

public class BillsItemViewModel_ extends EpoxyModel<BillsItemView>
    implements GeneratedModel<BillsItemView> {
  /**
   * Only indices 2, 3, 5 and 6 are used, set by billTitleTv, billNumberTv, billExpirationDateTv
   * and billCostTv; addTo reads them. The capacity of 14 equals the number of attributes below.
   */
  public final BitSet assignedFields = new BitSet(14);
  /**
   * Called from handlePostBind after every bind; equals and hashCode count only whether it is set.
   */
  public OnModelBoundListener<BillsItemViewModel_, BillsItemView> onModelBoundListener;
  /**
   * Plain strings, unlike the StringAttributeData fields; they reach the view unchanged, null
   * included, and no check forces them to be set.
   */
  public String payBtnText_String = null;
  public String reportBtnText_String = null;
  public StringAttributeData billTitleTv_StringAttributeData = new StringAttributeData();
  public StringAttributeData billNumberTv_StringAttributeData = new StringAttributeData();
  /**
   * The attributes built with a null default are the optional ones; their setters take null
   * without a check.
   */
  public StringAttributeData billMsisdn_StringAttributeData = new StringAttributeData(null);
  public StringAttributeData billExpirationDateTv_StringAttributeData = new StringAttributeData();
  public StringAttributeData billCostTv_StringAttributeData = new StringAttributeData();
  public StringAttributeData billStateTv_StringAttributeData = new StringAttributeData(null);
  public StringAttributeData billPaymentMethodTv_StringAttributeData = new StringAttributeData(null);
  public StringAttributeData billCostToPay_StringAttributeData = new StringAttributeData(null);
  /**
   * Bound to the view as they are, but equals, hashCode and the diffing bind look only at whether
   * each one is null.
   */
  public View.OnClickListener itemClickListener_OnClickListener = null;
  public View.OnClickListener payBtnClickListener_OnClickListener = null;
  public View.OnClickListener reportBtnClickListener_OnClickListener = null;
  public View.OnClickListener moreInfoBtnClickListener_OnClickListener = null;

  public BillsItemViewModel_ payBtnText(String payBtnText) {
    // Called before every field write so the library can detect a model that is changed after
    // being added to a controller.
    onMutation();
    this.payBtnText_String = payBtnText;
    return this;
  }

  /**
   * Overridden only to narrow the return type so id can sit in the same setter chain.
   */
  @Override
  public BillsItemViewModel_ id(long arg0) {
    super.id(arg0);
    return this;
  }

  @Override
  public BillsItemViewModel_ id(CharSequence arg0) {
    super.id(arg0);
    return this;
  }

  public BillsItemViewModel_ reportBtnText(String reportBtnText) {
    onMutation();
    this.reportBtnText_String = reportBtnText;
    return this;
  }

  public BillsItemViewModel_ billTitleTv(CharSequence billTitleTv) {
    onMutation();
    // The bit is set before the null check, so it stays set even when this call throws.
    assignedFields.set(2);
    if (billTitleTv == null) {
      throw new IllegalArgumentException("billTitleTv cannot be null");
    }
    this.billTitleTv_StringAttributeData.setValue(billTitleTv);
    return this;
  }

  public BillsItemViewModel_ billNumberTv(CharSequence billNumberTv) {
    onMutation();
    assignedFields.set(3);
    if (billNumberTv == null) {
      throw new IllegalArgumentException("billNumberTv cannot be null");
    }
    this.billNumberTv_StringAttributeData.setValue(billNumberTv);
    return this;
  }

  /**
   * No null check and no assignedFields bit, so addTo never asks for this value.
   */
  public BillsItemViewModel_ billMsisdn(CharSequence billMsisdn) {
    onMutation();
    this.billMsisdn_StringAttributeData.setValue(billMsisdn);
    return this;
  }

  public BillsItemViewModel_ billExpirationDateTv(
      CharSequence billExpirationDateTv) {
    onMutation();
    assignedFields.set(5);
    if (billExpirationDateTv == null) {
      throw new IllegalArgumentException("billExpirationDateTv cannot be null");
    }
    this.billExpirationDateTv_StringAttributeData.setValue(billExpirationDateTv);
    return this;
  }

  public BillsItemViewModel_ billCostTv(CharSequence billCostTv) {
    onMutation();
    assignedFields.set(6);
    if (billCostTv == null) {
      throw new IllegalArgumentException("billCostTv cannot be null");
    }
    this.billCostTv_StringAttributeData.setValue(billCostTv);
    return this;
  }

  public BillsItemViewModel_ billStateTv(CharSequence billStateTv) {
    onMutation();
    this.billStateTv_StringAttributeData.setValue(billStateTv);
    return this;
  }

  public BillsItemViewModel_ billPaymentMethodTv(CharSequence billPaymentMethodTv) {
    onMutation();
    this.billPaymentMethodTv_StringAttributeData.setValue(billPaymentMethodTv);
    return this;
  }

  public BillsItemViewModel_ billCostToPay(CharSequence billCostToPay) {
    onMutation();
    this.billCostToPay_StringAttributeData.setValue(billCostToPay);
    return this;
  }

  public BillsItemViewModel_ itemClickListener(
      View.OnClickListener itemClickListener) {
    onMutation();
    this.itemClickListener_OnClickListener = itemClickListener;
    return this;
  }

  public BillsItemViewModel_ payBtnClickListener(
      View.OnClickListener payBtnClickListener) {
    onMutation();
    this.payBtnClickListener_OnClickListener = payBtnClickListener;
    return this;
  }

  public BillsItemViewModel_ reportBtnClickListener(
      View.OnClickListener reportBtnClickListener) {
    onMutation();
    this.reportBtnClickListener_OnClickListener = reportBtnClickListener;
    return this;
  }

  public BillsItemViewModel_ moreInfoBtnClickListener(
      View.OnClickListener moreInfoBtnClickListener) {
    onMutation();
    this.moreInfoBtnClickListener_OnClickListener = moreInfoBtnClickListener;
    return this;
  }

  /**
   * buildView creates the view in code, so no layout resource exists to return.
   */
  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder, final BillsItemView view,
      final int position) {
    // Compares the model with the state recorded when it was added and throws with this message if
    // anything changed in between.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void unbind(BillsItemView view) {
    // Listener references are dropped so a recycled view does not keep calling handlers of the
    // model it showed before. The item listener gets an empty lambda while the other three get
    // null.
    super.unbind(view);
    view.setItemClickListener(v -> { });
    view.setPayBtnClickListener(null);
    view.setReportBtnClickListener(null);
    view.setMoreInfoBtnClickListener(null);
  }

  @Override
  public void bind(BillsItemView view) {
    // Every text attribute is resolved against the view's Context, so a resource-based value
    // becomes text here.
    super.bind(view);
    view.setPayBtnClickListener(payBtnClickListener_OnClickListener);
    view.setMoreInfoBtnClickListener(moreInfoBtnClickListener_OnClickListener);
    view.setBillCostTv(billCostTv_StringAttributeData.toString(view.getContext()));
    view.setReportBtnText(reportBtnText_String);
    view.setBillTitleTv(billTitleTv_StringAttributeData.toString(view.getContext()));
    view.setBillStateTv(billStateTv_StringAttributeData.toString(view.getContext()));
    view.setPayBtnText(payBtnText_String);
    view.setBillCostToPay(billCostToPay_StringAttributeData.toString(view.getContext()));
    view.setBillExpirationDateTv(billExpirationDateTv_StringAttributeData.toString(view.getContext()));
    view.setItemClickListener(itemClickListener_OnClickListener);
    view.setBillNumberTv(billNumberTv_StringAttributeData.toString(view.getContext()));
    view.setBillMsisdn(billMsisdn_StringAttributeData.toString(view.getContext()));
    view.setReportBtnClickListener(reportBtnClickListener_OnClickListener);
    view.setBillPaymentMethodTv(billPaymentMethodTv_StringAttributeData.toString(view.getContext()));
  }

  @Override
  public void bind(BillsItemView view, EpoxyModel previousModel) {
    // A previous model of another class has nothing to compare with, so the full bind runs.
    if (!(previousModel instanceof BillsItemViewModel_)) {
      bind(view);
      return;
    }
    BillsItemViewModel_ that = (BillsItemViewModel_) previousModel;
    super.bind(view);
    // Listeners are rebound only when null-ness changes: if the old model held listener A and this
    // one holds B, the view keeps A; if the old one had none and this one has B, B is set.
    if ((payBtnClickListener_OnClickListener == null) != (that.payBtnClickListener_OnClickListener == null)) {
      view.setPayBtnClickListener(payBtnClickListener_OnClickListener);
    }
    if ((moreInfoBtnClickListener_OnClickListener == null) != (that.moreInfoBtnClickListener_OnClickListener == null)) {
      view.setMoreInfoBtnClickListener(moreInfoBtnClickListener_OnClickListener);
    }
    // The StringAttributeData fields are created at declaration and never reassigned here, so in
    // practice this is an equals check on the attribute data.
    if (billCostTv_StringAttributeData != null ? !billCostTv_StringAttributeData.equals(that.billCostTv_StringAttributeData) : that.billCostTv_StringAttributeData != null) {
      view.setBillCostTv(billCostTv_StringAttributeData.toString(view.getContext()));
    }
    if (reportBtnText_String != null ? !reportBtnText_String.equals(that.reportBtnText_String) : that.reportBtnText_String != null) {
      view.setReportBtnText(reportBtnText_String);
    }
    if (billTitleTv_StringAttributeData != null ? !billTitleTv_StringAttributeData.equals(that.billTitleTv_StringAttributeData) : that.billTitleTv_StringAttributeData != null) {
      view.setBillTitleTv(billTitleTv_StringAttributeData.toString(view.getContext()));
    }
    if (billStateTv_StringAttributeData != null ? !billStateTv_StringAttributeData.equals(that.billStateTv_StringAttributeData) : that.billStateTv_StringAttributeData != null) {
      view.setBillStateTv(billStateTv_StringAttributeData.toString(view.getContext()));
    }
    if (payBtnText_String != null ? !payBtnText_String.equals(that.payBtnText_String) : that.payBtnText_String != null) {
      view.setPayBtnText(payBtnText_String);
    }
    if (billCostToPay_StringAttributeData != null ? !billCostToPay_StringAttributeData.equals(that.billCostToPay_StringAttributeData) : that.billCostToPay_StringAttributeData != null) {
      view.setBillCostToPay(billCostToPay_StringAttributeData.toString(view.getContext()));
    }
    if (billExpirationDateTv_StringAttributeData != null ? !billExpirationDateTv_StringAttributeData.equals(that.billExpirationDateTv_StringAttributeData) : that.billExpirationDateTv_StringAttributeData != null) {
      view.setBillExpirationDateTv(billExpirationDateTv_StringAttributeData.toString(view.getContext()));
    }
    if ((itemClickListener_OnClickListener == null) != (that.itemClickListener_OnClickListener == null)) {
      view.setItemClickListener(itemClickListener_OnClickListener);
    }
    if (billNumberTv_StringAttributeData != null ? !billNumberTv_StringAttributeData.equals(that.billNumberTv_StringAttributeData) : that.billNumberTv_StringAttributeData != null) {
      view.setBillNumberTv(billNumberTv_StringAttributeData.toString(view.getContext()));
    }
    if (billMsisdn_StringAttributeData != null ? !billMsisdn_StringAttributeData.equals(that.billMsisdn_StringAttributeData) : that.billMsisdn_StringAttributeData != null) {
      view.setBillMsisdn(billMsisdn_StringAttributeData.toString(view.getContext()));
    }
    if ((reportBtnClickListener_OnClickListener == null) != (that.reportBtnClickListener_OnClickListener == null)) {
      view.setReportBtnClickListener(reportBtnClickListener_OnClickListener);
    }
    if (billPaymentMethodTv_StringAttributeData != null ? !billPaymentMethodTv_StringAttributeData.equals(that.billPaymentMethodTv_StringAttributeData) : that.billPaymentMethodTv_StringAttributeData != null) {
      view.setBillPaymentMethodTv(billPaymentMethodTv_StringAttributeData.toString(view.getContext()));
    }
  }

  @Override
  public BillsItemView buildView(ViewGroup parent) {
    BillsItemView view = new BillsItemView(parent.getContext());
    // Full parent width and height wrapped to the content; MarginLayoutParams lets a parent apply
    // margins to the row.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void handlePostBind(final BillsItemView object, int position) {
    // The bound listener runs first, so the check below also catches changes it makes to the
    // model.
    if (onModelBoundListener != null) {
      onModelBoundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // Runs last, after every setter has filled the view, so the description is built from the
    // final text and visibility.
    object.updateAccessibilityDescription();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returning the total span count makes the row fill a full line in a grid layout.
    return totalSpanCount;
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // The required fields are checked after the model has been handed to the controller. Example:
    // a model with title, number and date but no cost reaches the first check and throws "A value
    // is required for setBillCostTv".
    addWithDebugValidation(controller);
    if (!assignedFields.get(6)) {
      throw new IllegalStateException("A value is required for setBillCostTv");
    }
    if (!assignedFields.get(2)) {
      throw new IllegalStateException("A value is required for setBillTitleTv");
    }
    if (!assignedFields.get(5)) {
      throw new IllegalStateException("A value is required for setBillExpirationDateTv");
    }
    if (!assignedFields.get(3)) {
      throw new IllegalStateException("A value is required for setBillNumberTv");
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof BillsItemViewModel_)) return false;
    // super.equals covers the state held by the base model, such as the id, before the fields of
    // this class are compared.
    if (!super.equals(o)) return false;
    BillsItemViewModel_ that = (BillsItemViewModel_) o;
    // Listener fields are compared by null-ness only, so two models that differ only in which
    // non-null listener they hold are equal.
    if ((onModelBoundListener == null) != (that.onModelBoundListener == null)) {
      return false;
    }
    if (payBtnText_String != null ? !payBtnText_String.equals(that.payBtnText_String) : that.payBtnText_String != null) {
      return false;
    }
    if (reportBtnText_String != null ? !reportBtnText_String.equals(that.reportBtnText_String) : that.reportBtnText_String != null) {
      return false;
    }
    if (billTitleTv_StringAttributeData != null ? !billTitleTv_StringAttributeData.equals(that.billTitleTv_StringAttributeData) : that.billTitleTv_StringAttributeData != null) {
      return false;
    }
    if (billNumberTv_StringAttributeData != null ? !billNumberTv_StringAttributeData.equals(that.billNumberTv_StringAttributeData) : that.billNumberTv_StringAttributeData != null) {
      return false;
    }
    if (billMsisdn_StringAttributeData != null ? !billMsisdn_StringAttributeData.equals(that.billMsisdn_StringAttributeData) : that.billMsisdn_StringAttributeData != null) {
      return false;
    }
    if (billExpirationDateTv_StringAttributeData != null ? !billExpirationDateTv_StringAttributeData.equals(that.billExpirationDateTv_StringAttributeData) : that.billExpirationDateTv_StringAttributeData != null) {
      return false;
    }
    if (billCostTv_StringAttributeData != null ? !billCostTv_StringAttributeData.equals(that.billCostTv_StringAttributeData) : that.billCostTv_StringAttributeData != null) {
      return false;
    }
    if (billStateTv_StringAttributeData != null ? !billStateTv_StringAttributeData.equals(that.billStateTv_StringAttributeData) : that.billStateTv_StringAttributeData != null) {
      return false;
    }
    if (billPaymentMethodTv_StringAttributeData != null ? !billPaymentMethodTv_StringAttributeData.equals(that.billPaymentMethodTv_StringAttributeData) : that.billPaymentMethodTv_StringAttributeData != null) {
      return false;
    }
    if (billCostToPay_StringAttributeData != null ? !billCostToPay_StringAttributeData.equals(that.billCostToPay_StringAttributeData) : that.billCostToPay_StringAttributeData != null) {
      return false;
    }
    if ((itemClickListener_OnClickListener == null) != (that.itemClickListener_OnClickListener == null)) {
      return false;
    }
    if ((payBtnClickListener_OnClickListener == null) != (that.payBtnClickListener_OnClickListener == null)) {
      return false;
    }
    if ((reportBtnClickListener_OnClickListener == null) != (that.reportBtnClickListener_OnClickListener == null)) {
      return false;
    }
    if ((moreInfoBtnClickListener_OnClickListener == null) != (that.moreInfoBtnClickListener_OnClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener contributes 1 or 0, matching equals, so equal models always produce equal
    // hashes.
    result = 31 * result + (onModelBoundListener != null ? 1 : 0);
    // This step multiplies by 923521 (31 to the fourth power) instead of 31; it is still
    // deterministic, so equal models still hash alike.
    result = 923521 * result + (payBtnText_String != null ? payBtnText_String.hashCode() : 0);
    result = 31 * result + (reportBtnText_String != null ? reportBtnText_String.hashCode() : 0);
    result = 31 * result + (billTitleTv_StringAttributeData != null ? billTitleTv_StringAttributeData.hashCode() : 0);
    result = 31 * result + (billNumberTv_StringAttributeData != null ? billNumberTv_StringAttributeData.hashCode() : 0);
    result = 31 * result + (billMsisdn_StringAttributeData != null ? billMsisdn_StringAttributeData.hashCode() : 0);
    result = 31 * result + (billExpirationDateTv_StringAttributeData != null ? billExpirationDateTv_StringAttributeData.hashCode() : 0);
    result = 31 * result + (billCostTv_StringAttributeData != null ? billCostTv_StringAttributeData.hashCode() : 0);
    result = 31 * result + (billStateTv_StringAttributeData != null ? billStateTv_StringAttributeData.hashCode() : 0);
    result = 31 * result + (billPaymentMethodTv_StringAttributeData != null ? billPaymentMethodTv_StringAttributeData.hashCode() : 0);
    result = 31 * result + (billCostToPay_StringAttributeData != null ? billCostToPay_StringAttributeData.hashCode() : 0);
    result = 31 * result + (itemClickListener_OnClickListener != null ? 1 : 0);
    result = 31 * result + (payBtnClickListener_OnClickListener != null ? 1 : 0);
    result = 31 * result + (reportBtnClickListener_OnClickListener != null ? 1 : 0);
    result = 31 * result + (moreInfoBtnClickListener_OnClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Listeners print through their own toString, and the base model's description is appended
    // after the closing brace.
    return "BillsItemViewModel_{" +
        "payBtnText_String=" + payBtnText_String +
        ", reportBtnText_String=" + reportBtnText_String +
        ", billTitleTv_StringAttributeData=" + billTitleTv_StringAttributeData +
        ", billNumberTv_StringAttributeData=" + billNumberTv_StringAttributeData +
        ", billMsisdn_StringAttributeData=" + billMsisdn_StringAttributeData +
        ", billExpirationDateTv_StringAttributeData=" + billExpirationDateTv_StringAttributeData +
        ", billCostTv_StringAttributeData=" + billCostTv_StringAttributeData +
        ", billStateTv_StringAttributeData=" + billStateTv_StringAttributeData +
        ", billPaymentMethodTv_StringAttributeData=" + billPaymentMethodTv_StringAttributeData +
        ", billCostToPay_StringAttributeData=" + billCostToPay_StringAttributeData +
        ", itemClickListener_OnClickListener=" + itemClickListener_OnClickListener +
        ", payBtnClickListener_OnClickListener=" + payBtnClickListener_OnClickListener +
        ", reportBtnClickListener_OnClickListener=" + reportBtnClickListener_OnClickListener +
        ", moreInfoBtnClickListener_OnClickListener=" + moreInfoBtnClickListener_OnClickListener +
        "}" + super.toString();
  }
}
