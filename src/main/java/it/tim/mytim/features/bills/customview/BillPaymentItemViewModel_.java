/*
 * Epoxy model that carries six texts of a bill and binds them into a BillPaymentItemView, which it
 * builds in code at full width. Five setters are required: each sets its bit in assignedAttributes
 * and rejects null, and addTo() throws if any of those bits is missing. The state text is optional
 * and may be null. A bind with a previous model of the same type reapplies only the texts whose
 * StringAttributeData differ, while a plain bind applies all six. After binding, handlePostBind
 * runs the bound listener, checks that the model did not change, and has the view rebuild its
 * content description.
 */
package it.tim.mytim.features.bills.customview;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.StringAttributeData;

import java.util.BitSet;

public class BillPaymentItemViewModel_ extends EpoxyModel<BillPaymentItemView> implements GeneratedModel<BillPaymentItemView> {
  public OnModelBoundListener<BillPaymentItemViewModel_, BillPaymentItemView> onModelBoundListener_epoxyGeneratedModel;

  /**
   * Bits 0, 1, 2, 4 and 5 belong to the required setters. Bit 3 is never set because the state
   * setter is optional.
   */
  public final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(6);

  public StringAttributeData billTitleTv = new StringAttributeData();

  public StringAttributeData billNumberTv = new StringAttributeData();

  public StringAttributeData billExpirationTv = new StringAttributeData();

  public StringAttributeData billStateTv;

  public StringAttributeData billCostToPayTv = new StringAttributeData();

  public StringAttributeData billCostTv = new StringAttributeData();

  public BillPaymentItemViewModel_() {
    // Unlike the other texts, the state starts from an explicit null default, since it is the only
    // one allowed to stay unset.
    this.billStateTv = new StringAttributeData(null);
  }

  @Override
  public void bind(BillPaymentItemView dataBindingHolder) {
    super.bind(dataBindingHolder);
    // All six setters must run before updateContentDescription, which handlePostBind calls once
    // binding is done.
    dataBindingHolder.setBillExpirationTv(billExpirationTv.toString(dataBindingHolder.getContext()));
    dataBindingHolder.setBillCostTv(billCostTv.toString(dataBindingHolder.getContext()));
    dataBindingHolder.setBillTitleTv(billTitleTv.toString(dataBindingHolder.getContext()));
    dataBindingHolder.setBillStateTv(billStateTv.toString(dataBindingHolder.getContext()));
    dataBindingHolder.setBillCostToPayTv(billCostToPayTv.toString(dataBindingHolder.getContext()));
    // The view's setBillNumberTv and setBillTitleTv call length() on the value, so they depend on
    // the required setters having stored non-null text.
    dataBindingHolder.setBillNumberTv(billNumberTv.toString(dataBindingHolder.getContext()));
  }

  @Override
  public void bind(BillPaymentItemView dataBindingHolder, EpoxyModel previousModel) {
    if (!(previousModel instanceof BillPaymentItemViewModel_)) {
      bind(dataBindingHolder);
      return;
    }
    BillPaymentItemViewModel_ that = (BillPaymentItemViewModel_) previousModel;
    super.bind(dataBindingHolder);
    // Each text is compared by StringAttributeData.equals. An unchanged field keeps what the view
    // already shows from the previous bind.
    if (billExpirationTv != null ? !billExpirationTv.equals(that.billExpirationTv) : that.billExpirationTv != null) {
      dataBindingHolder.setBillExpirationTv(billExpirationTv.toString(dataBindingHolder.getContext()));
    }
    if (billCostTv != null ? !billCostTv.equals(that.billCostTv) : that.billCostTv != null) {
      dataBindingHolder.setBillCostTv(billCostTv.toString(dataBindingHolder.getContext()));
    }
    if (billTitleTv != null ? !billTitleTv.equals(that.billTitleTv) : that.billTitleTv != null) {
      dataBindingHolder.setBillTitleTv(billTitleTv.toString(dataBindingHolder.getContext()));
    }
    if (billStateTv != null ? !billStateTv.equals(that.billStateTv) : that.billStateTv != null) {
      dataBindingHolder.setBillStateTv(billStateTv.toString(dataBindingHolder.getContext()));
    }
    if (billCostToPayTv != null ? !billCostToPayTv.equals(that.billCostToPayTv) : that.billCostToPayTv != null) {
      dataBindingHolder.setBillCostToPayTv(billCostToPayTv.toString(dataBindingHolder.getContext()));
    }
    if (billNumberTv != null ? !billNumberTv.equals(that.billNumberTv) : that.billNumberTv != null) {
      dataBindingHolder.setBillNumberTv(billNumberTv.toString(dataBindingHolder.getContext()));
    }
  }

  @Override
  public BillPaymentItemView buildView(ViewGroup parent) {
    BillPaymentItemView view = new BillPaymentItemView(parent.getContext());
    // MATCH_PARENT width makes the bill row span its parent; the height wraps its content.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void handlePostBind(BillPaymentItemView object, int position) {
    OnModelBoundListener<BillPaymentItemViewModel_, BillPaymentItemView> listener = onModelBoundListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.onModelBound(this, object, position);
    }
    // Runs after the bound listener, so a listener that changes the model makes this check throw.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    object.updateContentDescription();
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, BillPaymentItemView object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public int getDefaultLayout() {
    // The view comes from buildView, so there is no layout resource to return.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * The text is stored as StringAttributeData so that bind can resolve it with the view's Context.
   */
  public BillPaymentItemViewModel_ setBillTitleTv(CharSequence billTitleTv) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(0);
    if (billTitleTv == null) {
      throw new IllegalArgumentException("billTitleTv cannot be null");
    }
    this.billTitleTv.setValue(billTitleTv);
    return this;
  }

  public BillPaymentItemViewModel_ setBillNumberTv(CharSequence billNumberTv) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(1);
    if (billNumberTv == null) {
      throw new IllegalArgumentException("billNumberTv cannot be null");
    }
    this.billNumberTv.setValue(billNumberTv);
    return this;
  }

  public BillPaymentItemViewModel_ setBillExpirationTv(CharSequence billExpirationTv) {
    onMutation();
    // As in every required setter, the bit is set before the null check, so a rejected null still
    // passes the check in addTo().
    assignedAttributes_epoxyGeneratedModel.set(2);
    if (billExpirationTv == null) {
      throw new IllegalArgumentException("billExpirationTv cannot be null");
    }
    this.billExpirationTv.setValue(billExpirationTv);
    return this;
  }

  public BillPaymentItemViewModel_ setBillStateTv(CharSequence billStateTv) {
    onMutation();
    // No bit is set and there is no null check, because the state is optional and a null is stored
    // as given.
    this.billStateTv.setValue(billStateTv);
    return this;
  }

  public BillPaymentItemViewModel_ setBillCostToPayTv(CharSequence billCostToPayTv) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(4);
    if (billCostToPayTv == null) {
      throw new IllegalArgumentException("billCostToPayTv cannot be null");
    }
    this.billCostToPayTv.setValue(billCostToPayTv);
    return this;
  }

  public BillPaymentItemViewModel_ setBillCostTv(CharSequence billCostTv) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(5);
    if (billCostTv == null) {
      throw new IllegalArgumentException("billCostTv cannot be null");
    }
    this.billCostTv.setValue(billCostTv);
    return this;
  }

  @Override
  public BillPaymentItemViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public BillPaymentItemViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public void unbind(BillPaymentItemView object) {
    // Only the base unbind runs. The texts stay on the recycled view until the next bind
    // overwrites them.
    super.unbind(object);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // The checks run in the order expiration, cost, title, cost to pay, then number. When several
    // texts are missing, the message names the first missing one in that order; with title and
    // number both unset, it names setBillTitleTv.
    if (!assignedAttributes_epoxyGeneratedModel.get(2)) {
      throw new IllegalStateException("A value is required for setBillExpirationTv");
    }
    if (!assignedAttributes_epoxyGeneratedModel.get(5)) {
      throw new IllegalStateException("A value is required for setBillCostTv");
    }
    if (!assignedAttributes_epoxyGeneratedModel.get(0)) {
      throw new IllegalStateException("A value is required for setBillTitleTv");
    }
    if (!assignedAttributes_epoxyGeneratedModel.get(4)) {
      throw new IllegalStateException("A value is required for setBillCostToPayTv");
    }
    if (!assignedAttributes_epoxyGeneratedModel.get(1)) {
      throw new IllegalStateException("A value is required for setBillNumberTv");
    }
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returns the full span count, so in a grid each bill fills a whole row.
    return totalSpanCount;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof BillPaymentItemViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    BillPaymentItemViewModel_ that = (BillPaymentItemViewModel_) o;
    // The bound listener counts only by presence. The texts below are compared by value.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (billTitleTv != null ? !billTitleTv.equals(that.billTitleTv) : that.billTitleTv != null) {
      return false;
    }
    if (billNumberTv != null ? !billNumberTv.equals(that.billNumberTv) : that.billNumberTv != null) {
      return false;
    }
    if (billExpirationTv != null ? !billExpirationTv.equals(that.billExpirationTv) : that.billExpirationTv != null) {
      return false;
    }
    if (billStateTv != null ? !billStateTv.equals(that.billStateTv) : that.billStateTv != null) {
      return false;
    }
    if (billCostToPayTv != null ? !billCostToPayTv.equals(that.billCostToPayTv) : that.billCostToPayTv != null) {
      return false;
    }
    if (billCostTv != null ? !billCostTv.equals(that.billCostTv) : that.billCostTv != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Every field that equals() compares also feeds the hash, so equal models get equal hashes.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    // 923521 == 31^4
    result = 923521 * result + (billTitleTv != null ? billTitleTv.hashCode() : 0);
    result = 31 * result + (billNumberTv != null ? billNumberTv.hashCode() : 0);
    result = 31 * result + (billExpirationTv != null ? billExpirationTv.hashCode() : 0);
    result = 31 * result + (billStateTv != null ? billStateTv.hashCode() : 0);
    result = 31 * result + (billCostToPayTv != null ? billCostToPayTv.hashCode() : 0);
    result = 31 * result + (billCostTv != null ? billCostTv.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists the six texts but not the bound listener.
    return "BillPaymentItemViewModel_{" +
        "billTitleTv_StringAttributeData=" + billTitleTv +
        ", billNumberTv_StringAttributeData=" + billNumberTv +
        ", billExpirationTv_StringAttributeData=" + billExpirationTv +
        ", billStateTv_StringAttributeData=" + billStateTv +
        ", billCostToPayTv_StringAttributeData=" + billCostToPayTv +
        ", billCostTv_StringAttributeData=" + billCostTv +
        "}" + super.toString();
  }
}
