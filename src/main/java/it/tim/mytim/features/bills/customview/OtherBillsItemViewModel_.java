/*
 * Epoxy model for one other-bill list row that carries four required texts, an optional date of
 * issue and an optional click listener into an OtherBillsItemView. Setters store their values and
 * record the required ones in assignedAttributes; addTo rejects the model if the title, number,
 * type or cost was never set. A first bind resolves every text against the view's Context and
 * applies it, while a rebind applies only what changed. After each bind the row's content
 * description is rebuilt, and unbind swaps in a no-op click listener.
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

public class OtherBillsItemViewModel_ extends EpoxyModel<OtherBillsItemView> implements GeneratedModel<OtherBillsItemView> {

  /**
   * Optional callback run from handlePostBind; equals and hashCode compare only whether one is
   * set.
   */
  public OnModelBoundListener<OtherBillsItemViewModel_, OtherBillsItemView> boundListener;

  /**
   * Bits 0 title, 1 number, 2 type and 3 cost; the date and the listener are optional and record
   * no bit.
   */
  public final BitSet assignedAttributes = new BitSet(6);

  public StringAttributeData billTitleTvData = new StringAttributeData();

  public StringAttributeData billNumberTvData = new StringAttributeData();

  public StringAttributeData billTypeTvData = new StringAttributeData();

  public StringAttributeData billCostTvData = new StringAttributeData();

  /**
   * Starts with a null default so the date may stay unset; the view decides from the resolved
   * value whether to show the date row.
   */
  public StringAttributeData billDateOfIssueTvData = new StringAttributeData(null);

  /**
   * Null means no click handler; equals, hashCode and rebinding compare this field by presence
   * only.
   */
  public View.OnClickListener itemClickListener = null;

  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * Stores the cost text under bit 3 and returns this for chaining; a null value throws
   * IllegalArgumentException.
   */
  public OtherBillsItemViewModel_ setBillCostTv(CharSequence billCostTv) {
    onMutation();
    assignedAttributes.set(3);
    if (billCostTv == null) {
      throw new IllegalArgumentException("billCostTv cannot be null");
    }
    this.billCostTvData.setValue(billCostTv);
    return this;
  }

  public OtherBillsItemViewModel_ setBillDateOfIssueTv(CharSequence billDateOfIssueTv) {
    // No bit is set and there is no null check, so null is accepted and the date stays optional.
    onMutation();
    this.billDateOfIssueTvData.setValue(billDateOfIssueTv);
    return this;
  }

  public OtherBillsItemViewModel_ setBillNumberTv(CharSequence billNumberTv) {
    onMutation();
    assignedAttributes.set(1);
    if (billNumberTv == null) {
      throw new IllegalArgumentException("billNumberTv cannot be null");
    }
    this.billNumberTvData.setValue(billNumberTv);
    return this;
  }

  public OtherBillsItemViewModel_ setBillTitleTv(CharSequence billTitleTv) {
    onMutation();
    assignedAttributes.set(0);
    if (billTitleTv == null) {
      throw new IllegalArgumentException("billTitleTv cannot be null");
    }
    this.billTitleTvData.setValue(billTitleTv);
    return this;
  }

  public OtherBillsItemViewModel_ setBillTypeTv(CharSequence billTypeTv) {
    onMutation();
    assignedAttributes.set(2);
    if (billTypeTv == null) {
      throw new IllegalArgumentException("billTypeTv cannot be null");
    }
    this.billTypeTvData.setValue(billTypeTv);
    return this;
  }

  @Override
  public void bind(OtherBillsItemView object) {
    super.bind(object);
    object.setBillCostTv(billCostTvData.toString(object.getContext()));
    object.setBillTitleTv(billTitleTvData.toString(object.getContext()));
    // The full bind also passes the listener, which the view ignores when it is null.
    object.setItemClickListener(itemClickListener);
    object.setBillDateOfIssueTv(billDateOfIssueTvData.toString(object.getContext()));
    object.setBillNumberTv(billNumberTvData.toString(object.getContext()));
    object.setBillTypeTv(billTypeTvData.toString(object.getContext()));
  }

  @Override
  public void bind(OtherBillsItemView object, EpoxyModel previousModel) {
    if (!(previousModel instanceof OtherBillsItemViewModel_)) {
      bind(object);
      return;
    }
    OtherBillsItemViewModel_ that = (OtherBillsItemViewModel_) previousModel;
    super.bind(object);
    if ((billCostTvData  != null ? !billCostTvData.equals(that.billCostTvData) : that.billCostTvData != null)) {
      object.setBillCostTv(billCostTvData.toString(object.getContext()));
    }
    if ((billTitleTvData  != null ? !billTitleTvData.equals(that.billTitleTvData) : that.billTitleTvData != null)) {
      object.setBillTitleTv(billTitleTvData.toString(object.getContext()));
    }
    if ((itemClickListener == null) != (that.itemClickListener == null)) {
      object.setItemClickListener(itemClickListener);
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
  public OtherBillsItemView buildView(ViewGroup parent) {
    OtherBillsItemView view = new OtherBillsItemView(parent.getContext());
    // MATCH_PARENT width and WRAP_CONTENT height make the row span the list and size itself to its
    // content.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void handlePostBind(OtherBillsItemView object, int position) {
    OnModelBoundListener<OtherBillsItemViewModel_, OtherBillsItemView> boundListener = this.boundListener;
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    object.updateContentDescription();
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder,   OtherBillsItemView object, int position) {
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
  public OtherBillsItemViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public OtherBillsItemViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  public OtherBillsItemViewModel_ setItemClickListener(View.OnClickListener itemClickListener) {
    // Goes through onMutation like every setter, so changing the listener after addTo is caught as
    // well.
    onMutation();
    this.itemClickListener = itemClickListener;
    return this;
  }

  @Override
  public void unbind( OtherBillsItemView object) {
    super.unbind(object);
    // The view ignores null listeners, so a no-op lambda is what replaces the bound listener when
    // the view is recycled.
    object.setItemClickListener(v -> { });
  }

  @Override
  public void addTo(EpoxyController controller) {
    // After registering, requires the cost, title, number and type, throwing IllegalStateException
    // for the first missing one in that order; the date of issue is not checked.
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!assignedAttributes.get(3)) {
      throw new IllegalStateException("A value is required for setBillCostTv");
    }
    if (!assignedAttributes.get(0)) {
      throw new IllegalStateException("A value is required for setBillTitleTv");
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
    if (!(o instanceof OtherBillsItemViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    OtherBillsItemViewModel_ that = (OtherBillsItemViewModel_) o;
    // Compared by presence only, which matches the 1 or 0 it adds in hashCode.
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
    if ((billCostTvData  != null ? !billCostTvData.equals(that.billCostTvData) : that.billCostTvData != null)) {
      return false;
    }
    if ((billDateOfIssueTvData  != null ? !billDateOfIssueTvData.equals(that.billDateOfIssueTvData) : that.billDateOfIssueTvData != null)) {
      return false;
    }
    // Compared by presence only, like the bound listener and the rebind check.
    if ((itemClickListener == null) != (that.itemClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mixes the base hash, a 1 or 0 for the bound listener, each text's hash and finally a 1 or 0
    // for the click listener, using factor 31, with an extra factor of 31 cubed before the text
    // fields.
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * 31 * 31 * result;
    result = 31 * result + (billTitleTvData  != null ? billTitleTvData.hashCode() : 0);
    result = 31 * result + (billNumberTvData  != null ? billNumberTvData.hashCode() : 0);
    result = 31 * result + (billTypeTvData  != null ? billTypeTvData.hashCode() : 0);
    result = 31 * result + (billCostTvData  != null ? billCostTvData.hashCode() : 0);
    result = 31 * result + (billDateOfIssueTvData  != null ? billDateOfIssueTvData.hashCode() : 0);
    result = 31 * result + (itemClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists the text data fields and the click listener's own string, then appends the base
    // model's string.
    return "OtherBillsItemViewModel_{"  +
        "billTitleTv_StringAttributeData=" + billTitleTvData +
        ", billNumberTv_StringAttributeData=" + billNumberTvData +
        ", billTypeTv_StringAttributeData=" + billTypeTvData +
        ", billCostTv_StringAttributeData=" + billCostTvData +
        ", billDateOfIssueTv_StringAttributeData=" + billDateOfIssueTvData +
        ", itemClickListener_OnClickListener=" + itemClickListener +
        "}" + super.toString();
  }
}
