/*
 * Holds five required text attributes for one other-bill detail row and pushes them into an
 * OtherBillsDetailItemView when the list binds it. Each setter records its bit in
 * assignedAttributes and stores the text, and addTo later rejects the model if any of the five
 * bits is missing. A first bind resolves every text against the view's Context and applies it,
 * while a rebind from a model of the same class applies only the texts that differ. The view is
 * built in code by buildView. After each bind the registered listener runs, the model is checked
 * for changes, and the view's accessibility description is refreshed.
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

public class OtherBillsDetailItemViewModel_ extends EpoxyModel<OtherBillsDetailItemView> implements GeneratedModel<OtherBillsDetailItemView> {

  /**
   * Optional callback run from handlePostBind; equals and hashCode compare only whether one is
   * set, not which listener it is.
   */
  public OnModelBoundListener<OtherBillsDetailItemViewModel_, OtherBillsDetailItemView> boundListener;

  /**
   * One bit per required setter (0 title, 1 number, 2 type, 3 date of issue, 4 cost), read back by
   * addTo.
   */
  public final BitSet assignedAttributes = new BitSet(5);

  public StringAttributeData billTitleTvData = new StringAttributeData();

  public StringAttributeData billNumberTvData = new StringAttributeData();

  public StringAttributeData billTypeTvData = new StringAttributeData();

  public StringAttributeData billDateOfIssueTvData = new StringAttributeData();

  public StringAttributeData billCostTvData = new StringAttributeData();

  @Override
  public int getDefaultLayout() {
    // Rows come from buildView rather than a layout resource, so asking for a layout id always
    // throws.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * Stores the cost text under bit 4 and returns this so setters can be chained; a null value
   * throws IllegalArgumentException.
   */
  public OtherBillsDetailItemViewModel_ setBillCostTv(CharSequence billCostTv) {
    // onMutation comes before any change so that Epoxy can reject edits made after the model was
    // added to a controller.
    onMutation();
    assignedAttributes.set(4);
    if (billCostTv == null) {
      throw new IllegalArgumentException("billCostTv cannot be null");
    }
    this.billCostTvData.setValue(billCostTv);
    return this;
  }

  public OtherBillsDetailItemViewModel_ setBillDateOfIssueTv(CharSequence billDateOfIssueTv) {
    onMutation();
    assignedAttributes.set(3);
    if (billDateOfIssueTv == null) {
      throw new IllegalArgumentException("billDateOfIssueTv cannot be null");
    }
    this.billDateOfIssueTvData.setValue(billDateOfIssueTv);
    return this;
  }

  public OtherBillsDetailItemViewModel_ setBillNumberTv(CharSequence billNumberTv) {
    onMutation();
    assignedAttributes.set(1);
    if (billNumberTv == null) {
      throw new IllegalArgumentException("billNumberTv cannot be null");
    }
    this.billNumberTvData.setValue(billNumberTv);
    return this;
  }

  public OtherBillsDetailItemViewModel_ setBillTitleTv(CharSequence billTitleTv) {
    onMutation();
    assignedAttributes.set(0);
    if (billTitleTv == null) {
      throw new IllegalArgumentException("billTitleTv cannot be null");
    }
    this.billTitleTvData.setValue(billTitleTv);
    return this;
  }

  public OtherBillsDetailItemViewModel_ setBillTypeTv(CharSequence billTypeTv) {
    onMutation();
    assignedAttributes.set(2);
    if (billTypeTv == null) {
      throw new IllegalArgumentException("billTypeTv cannot be null");
    }
    this.billTypeTvData.setValue(billTypeTv);
    return this;
  }

  @Override
  public void bind(OtherBillsDetailItemView object) {
    super.bind(object);
    object.setBillCostTv(billCostTvData.toString(object.getContext()));
    object.setBillTitleTv(billTitleTvData.toString(object.getContext()));
    object.setBillDateOfIssueTv(billDateOfIssueTvData.toString(object.getContext()));
    object.setBillNumberTv(billNumberTvData.toString(object.getContext()));
    object.setBillTypeTv(billTypeTvData.toString(object.getContext()));
  }

  @Override
  public void bind(OtherBillsDetailItemView object, EpoxyModel previousModel) {
    if (!(previousModel instanceof OtherBillsDetailItemViewModel_)) {
      bind(object);
      return;
    }
    OtherBillsDetailItemViewModel_ that = (OtherBillsDetailItemViewModel_) previousModel;
    super.bind(object);
    if ((billCostTvData  != null ? !billCostTvData.equals(that.billCostTvData) : that.billCostTvData != null)) {
      object.setBillCostTv(billCostTvData.toString(object.getContext()));
    }
    if ((billTitleTvData  != null ? !billTitleTvData.equals(that.billTitleTvData) : that.billTitleTvData != null)) {
      object.setBillTitleTv(billTitleTvData.toString(object.getContext()));
    }
    if ((billDateOfIssueTvData  != null ? !billDateOfIssueTvData.equals(that.billDateOfIssueTvData) : that.billDateOfIssueTvData != null)) {
      object.setBillDateOfIssueTv(billDateOfIssueTvData.toString(object.getContext()));
    }
    if ((billNumberTvData  != null ? !billNumberTvData.equals(that.billNumberTvData) : that.billNumberTvData != null)) {
      object.setBillNumberTv(billNumberTvData.toString(object.getContext()));
    }
    if ((billTypeTvData  != null ? !billTypeTvData.equals(that.billTypeTvData) : that.billTypeTvData != null)) {
      object.setBillTypeTv(billTypeTvData.toString(object.getContext()));
    }
  }

  @Override
  public OtherBillsDetailItemView buildView(ViewGroup parent) {
    // MATCH_PARENT width and WRAP_CONTENT height make each row span the list and size itself to
    // its content.
    OtherBillsDetailItemView view = new OtherBillsDetailItemView(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void handlePostBind(OtherBillsDetailItemView object, int position) {
    OnModelBoundListener<OtherBillsDetailItemViewModel_, OtherBillsDetailItemView> boundListener = this.boundListener;
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    object.updateAccessibilityDescription();
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder,   OtherBillsDetailItemView object, int position) {
    // Throws if the model was mutated between addTo and this bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returning the full count makes the row fill a whole line in a grid with any number of spans.
    return totalSpanCount;
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public OtherBillsDetailItemViewModel_ id(long id) {
    // Overridden so that the id call returns this class and chained setters keep their type.
    super.id(id);
    return this;
  }

  @Override
  public OtherBillsDetailItemViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public void unbind( OtherBillsDetailItemView object) {
    super.unbind(object);
  }

  @Override
  public void addTo(EpoxyController controller) {
    // Registers the model with the controller, then requires all five setters to have been called;
    // a missing text throws IllegalStateException naming the first missing setter in cost, title,
    // date, number, type order.
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!assignedAttributes.get(4)) {
      throw new IllegalStateException("A value is required for setBillCostTv");
    }
    if (!assignedAttributes.get(0)) {
      throw new IllegalStateException("A value is required for setBillTitleTv");
    }
    if (!assignedAttributes.get(3)) {
      throw new IllegalStateException("A value is required for setBillDateOfIssueTv");
    }
    if (!assignedAttributes.get(1)) {
      throw new IllegalStateException("A value is required for setBillNumberTv");
    }
    if (!assignedAttributes.get(2)) {
      throw new IllegalStateException("A value is required for setBillTypeTv");
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof OtherBillsDetailItemViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    OtherBillsDetailItemViewModel_ that = (OtherBillsDetailItemViewModel_) o;
    // The listener is compared by presence only, which matches the 1 or 0 it contributes to
    // hashCode.
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((billTitleTvData  != null ? !billTitleTvData.equals(that.billTitleTvData) : that.billTitleTvData != null)) {
      return false;
    }
    if ((billNumberTvData  != null ? !billNumberTvData.equals(that.billNumberTvData) : that.billNumberTvData != null)) {
      return false;
    }
    if ((billTypeTvData  != null ? !billTypeTvData.equals(that.billTypeTvData) : that.billTypeTvData != null)) {
      return false;
    }
    if ((billDateOfIssueTvData  != null ? !billDateOfIssueTvData.equals(that.billDateOfIssueTvData) : that.billDateOfIssueTvData != null)) {
      return false;
    }
    if ((billCostTvData  != null ? !billCostTvData.equals(that.billCostTvData) : that.billCostTvData != null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mixes the base hash, a 1 or 0 for the listener, and then each text's hash using factor 31;
    // the extra factor of 31 cubed shifts the earlier terms before the text fields are added.
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * 31 * 31 * result;
    result = 31 * result + (billTitleTvData  != null ? billTitleTvData.hashCode() : 0);
    result = 31 * result + (billNumberTvData  != null ? billNumberTvData.hashCode() : 0);
    result = 31 * result + (billTypeTvData  != null ? billTypeTvData.hashCode() : 0);
    result = 31 * result + (billDateOfIssueTvData  != null ? billDateOfIssueTvData.hashCode() : 0);
    result = 31 * result + (billCostTvData  != null ? billCostTvData.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists the five text data fields and then appends the base model's string.
    return "OtherBillsDetailItemViewModel_{"  +
        "billTitleTv_StringAttributeData=" + billTitleTvData +
        ", billNumberTv_StringAttributeData=" + billNumberTvData +
        ", billTypeTv_StringAttributeData=" + billTypeTvData +
        ", billDateOfIssueTv_StringAttributeData=" + billDateOfIssueTvData +
        ", billCostTv_StringAttributeData=" + billCostTvData +
        "}" + super.toString();
  }
}
