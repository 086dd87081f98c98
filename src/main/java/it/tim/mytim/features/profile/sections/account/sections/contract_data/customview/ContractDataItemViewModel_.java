/*
 * The Epoxy model for ContractDataItemView. Its fluent setters store attributes, each calling
 * onMutation first, and bind pushes them into the view through the view's setters. When Epoxy
 * rebinds with a previous model of the same class, only attributes that differ are pushed again.
 * equals and hashCode drive Epoxy's diffing; click listeners and the bound listener count there
 * only by whether they are null, so swapping one non-null listener for another does not count as a
 * change. Views are built in code, never from a layout resource.
 */
package it.tim.mytim.features.profile.sections.account.sections.contract_data.customview;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.StringAttributeData;

public class ContractDataItemViewModel_ extends EpoxyModel<ContractDataItemView>
    implements GeneratedModel<ContractDataItemView> {
  /**
   * Optional hook run after every bind, full or partial, before the post-bind mutation check.
   */
  public OnModelBoundListener<ContractDataItemViewModel_, ContractDataItemView> onModelBoundListener;

  public boolean dividerVisible_Boolean = false;

  /**
   * Text attributes start with a null default, so an attribute never set reaches the view setters
   * as null, which hides or skips the matching part of the row.
   */
  public StringAttributeData labelText_StringAttributeData = new StringAttributeData(null);

  public StringAttributeData itemText_StringAttributeData = new StringAttributeData(null);

  public StringAttributeData alertText_StringAttributeData = new StringAttributeData(null);

  public StringAttributeData verifyTv_StringAttributeData = new StringAttributeData(null);

  /**
   * Listeners are stored as given; only their null-ness is used in equals, hashCode and partial
   * bind.
   */
  public View.OnClickListener clickListener_OnClickListener = null;

  public View.OnClickListener verifyClickListener_OnClickListener = null;

  @Override
  public void handlePostBind(final ContractDataItemView object, final int i) {
    OnModelBoundListener<ContractDataItemViewModel_, ContractDataItemView> listener = onModelBoundListener;
    if (listener != null) {
      listener.onModelBound(this, object, i);
    }
    super.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder epoxyHolder, final ContractDataItemView object,
      final int position) {
    super.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
        position);
  }

  @Override
  public void bind(final ContractDataItemView object) {
    super.bind(object);
    // Item text is applied before alert text, so the text appearance that setItemText may give
    // alertTv is in place before setAlertText fills it.
    object.setItemText(itemText_StringAttributeData.toString(object.getContext()));
    object.setAlertText(alertText_StringAttributeData.toString(object.getContext()));
    object.setVerifyClickListener(verifyClickListener_OnClickListener);
    object.setDividerVisible(dividerVisible_Boolean);
    object.setLabelText(labelText_StringAttributeData.toString(object.getContext()));
    object.setOnClickListeners(clickListener_OnClickListener);
    object.setVerifyTv(verifyTv_StringAttributeData.toString(object.getContext()));
  }

  @Override
  public void bind(final ContractDataItemView object, final EpoxyModel previousModel) {
    if (!(previousModel instanceof ContractDataItemViewModel_)) {
      bind(object);
      return;
    }
    ContractDataItemViewModel_ that = (ContractDataItemViewModel_) previousModel;
    super.bind(object);
    if (itemText_StringAttributeData != null ? !itemText_StringAttributeData.equals(that.itemText_StringAttributeData) : that.itemText_StringAttributeData != null) {
      object.setItemText(itemText_StringAttributeData.toString(object.getContext()));
    }
    if (alertText_StringAttributeData != null ? !alertText_StringAttributeData.equals(that.alertText_StringAttributeData) : that.alertText_StringAttributeData != null) {
      object.setAlertText(alertText_StringAttributeData.toString(object.getContext()));
    }
    // Listeners are reapplied only when one side is null and the other is not. If both models hold
    // non-null listeners, the view keeps the earlier listener objects on this path.
    if ((verifyClickListener_OnClickListener == null) != (that.verifyClickListener_OnClickListener == null)) {
      object.setVerifyClickListener(verifyClickListener_OnClickListener);
    }
    if (dividerVisible_Boolean != that.dividerVisible_Boolean) {
      object.setDividerVisible(dividerVisible_Boolean);
    }
    if (labelText_StringAttributeData != null ? !labelText_StringAttributeData.equals(that.labelText_StringAttributeData) : that.labelText_StringAttributeData != null) {
      object.setLabelText(labelText_StringAttributeData.toString(object.getContext()));
    }
    if ((clickListener_OnClickListener == null) != (that.clickListener_OnClickListener == null)) {
      object.setOnClickListeners(clickListener_OnClickListener);
    }
    if (verifyTv_StringAttributeData != null ? !verifyTv_StringAttributeData.equals(that.verifyTv_StringAttributeData) : that.verifyTv_StringAttributeData != null) {
      object.setVerifyTv(verifyTv_StringAttributeData.toString(object.getContext()));
    }
  }

  @Override
  public ContractDataItemView buildView(final ViewGroup parent) {
    ContractDataItemView v = new ContractDataItemView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ContractDataItemViewModel_)) {
      return false;
    }
    // The base comparison runs before the attribute checks; if it fails, the models are unequal
    // without looking further.
    if (!super.equals(o)) {
      return false;
    }
    ContractDataItemViewModel_ that = (ContractDataItemViewModel_) o;
    if ((onModelBoundListener == null) != (that.onModelBoundListener == null)) {
      return false;
    }
    if (dividerVisible_Boolean != that.dividerVisible_Boolean) {
      return false;
    }
    if (labelText_StringAttributeData != null ? !labelText_StringAttributeData.equals(that.labelText_StringAttributeData) : that.labelText_StringAttributeData != null) {
      return false;
    }
    if (itemText_StringAttributeData != null ? !itemText_StringAttributeData.equals(that.itemText_StringAttributeData) : that.itemText_StringAttributeData != null) {
      return false;
    }
    if (alertText_StringAttributeData != null ? !alertText_StringAttributeData.equals(that.alertText_StringAttributeData) : that.alertText_StringAttributeData != null) {
      return false;
    }
    if (verifyTv_StringAttributeData != null ? !verifyTv_StringAttributeData.equals(that.verifyTv_StringAttributeData) : that.verifyTv_StringAttributeData != null) {
      return false;
    }
    if ((clickListener_OnClickListener == null) != (that.clickListener_OnClickListener == null)) {
      return false;
    }
    if ((verifyClickListener_OnClickListener == null) != (that.verifyClickListener_OnClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Listeners add only 1 or 0, matching equals. For example, two models that differ only in
    // which non-null click listener they hold produce the same hash and compare equal.
    result = 31 * result + (onModelBoundListener != null ? 1 : 0);
    result = 923521 * result + (dividerVisible_Boolean ? 1 : 0);
    result = 31 * result + (labelText_StringAttributeData != null ? labelText_StringAttributeData.hashCode() : 0);
    result = 31 * result + (itemText_StringAttributeData != null ? itemText_StringAttributeData.hashCode() : 0);
    result = 31 * result + (alertText_StringAttributeData != null ? alertText_StringAttributeData.hashCode() : 0);
    result = 31 * result + (verifyTv_StringAttributeData != null ? verifyTv_StringAttributeData.hashCode() : 0);
    result = 31 * result + (clickListener_OnClickListener != null ? 1 : 0);
    result = 31 * result + (verifyClickListener_OnClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ContractDataItemViewModel_{" +
        "dividerVisible_Boolean=" + dividerVisible_Boolean +
        ", labelText_StringAttributeData=" + labelText_StringAttributeData +
        ", itemText_StringAttributeData=" + itemText_StringAttributeData +
        ", alertText_StringAttributeData=" + alertText_StringAttributeData +
        ", verifyTv_StringAttributeData=" + verifyTv_StringAttributeData +
        ", clickListener_OnClickListener=" + clickListener_OnClickListener +
        ", verifyClickListener_OnClickListener=" + verifyClickListener_OnClickListener +
        "}" + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  @Override
  public int getViewType() {
    // Every instance reports view type 0.
    return 0;
  }

  @Override
  public ContractDataItemViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ContractDataItemViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  public ContractDataItemViewModel_ itemText(CharSequence itemText) {
    // onMutation runs before every change so Epoxy can reject changes made after the model has
    // been added to a controller.
    onMutation();
    this.itemText_StringAttributeData.setValue(itemText);
    return this;
  }

  public ContractDataItemViewModel_ labelText(CharSequence labelText) {
    onMutation();
    this.labelText_StringAttributeData.setValue(labelText);
    return this;
  }

  public ContractDataItemViewModel_ dividerVisible(boolean dividerVisible) {
    onMutation();
    this.dividerVisible_Boolean = dividerVisible;
    return this;
  }

  public ContractDataItemViewModel_ alertText(CharSequence alertText) {
    onMutation();
    this.alertText_StringAttributeData.setValue(alertText);
    return this;
  }

  public ContractDataItemViewModel_ verifyText(CharSequence verifyTv) {
    onMutation();
    this.verifyTv_StringAttributeData.setValue(verifyTv);
    return this;
  }

  public ContractDataItemViewModel_ clickListener(View.OnClickListener clickListener) {
    onMutation();
    this.clickListener_OnClickListener = clickListener;
    return this;
  }

  public ContractDataItemViewModel_ verifyClickListener(View.OnClickListener verifyClickListener) {
    onMutation();
    this.verifyClickListener_OnClickListener = verifyClickListener;
    return this;
  }

  @Override
  public void addTo(final EpoxyController epoxyController) {
    // Adds the model, then runs Epoxy's debug-time check that the added model is not modified
    // afterwards.
    super.addTo(epoxyController);
    addWithDebugValidation(epoxyController);
  }

  @Override
  public void unbind(final ContractDataItemView object) {
    super.unbind(object);
    object.setOnClickListeners((View.OnClickListener) null);
    object.setVerifyClickListener((View.OnClickListener) null);
  }
}
