/*
 * Epoxy model that holds the icon, key and value for a DomiciliationKeyValueItemView and copies
 * them onto the view when it is bound. Each setter records its value and marks in a bit set that
 * it was assigned; addTo rejects the model unless both key and value were set, while the icon may
 * be left out. When bound against a previous model of the same type, only the attributes that
 * changed are pushed. After every bind the post-bind hook refreshes the view's content description
 * from its final state. equals and hashCode cover the attributes and whether a bound listener is
 * present, and Epoxy compares models with them when it diffs.
 */
package it.tim.mytim.features.bills.section.domiciliation.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.StringAttributeData;

import java.util.BitSet;

public class DomiciliationKeyValueItemViewModel_ extends EpoxyModel<DomiciliationKeyValueItemView> implements GeneratedModel<DomiciliationKeyValueItemView> {
  /**
   * Only whether this is null counts in equals and hashCode, so replacing one listener with
   * another does not make the model differ.
   */
  public OnModelBoundListener<DomiciliationKeyValueItemViewModel_, DomiciliationKeyValueItemView> onBoundListener_epoxyGeneratedModel;

  /**
   * Bit 1 marks the key and bit 2 the value; bit 0 is never set, so the icon is not required.
   */
  public final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(3);
  /**
   * Null means no icon, and bind then hides the icon view.
   */
  public Integer icon_Integer = null;
  public StringAttributeData key_StringAttributeData = new StringAttributeData();
  public StringAttributeData value_StringAttributeData = new StringAttributeData();

  @Override
  public DomiciliationKeyValueItemViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public DomiciliationKeyValueItemViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);

    // The required-attribute checks run after the model has been handed to the controller and
    // validated.
    addWithDebugValidation(controller);
    if (!assignedAttributes_epoxyGeneratedModel.get(2)) throw new IllegalStateException("A value is required for setValue");
    if (!assignedAttributes_epoxyGeneratedModel.get(1)) throw new IllegalStateException("A value is required for setKey");
  }

  public DomiciliationKeyValueItemViewModel_ setIcon(Integer icon) {
    // onMutation runs before the field changes, so Epoxy can report models that are altered after
    // being added.
    this.onMutation();
    this.icon_Integer = icon;
    return this;
  }

  public DomiciliationKeyValueItemViewModel_ setKey(CharSequence key) {
    this.onMutation();
    // The bit is set before the null check, but a null key still throws straight away.
    assignedAttributes_epoxyGeneratedModel.set(1);
    if (key == null) {
      throw new IllegalArgumentException("key cannot be null");
    }

    // The text is held as attribute data and turned into a CharSequence against the view's context
    // at bind time.
    this.key_StringAttributeData.setValue(key);
    return this;
  }

  public DomiciliationKeyValueItemViewModel_ setValue(CharSequence value) {
    this.onMutation();
    assignedAttributes_epoxyGeneratedModel.set(2);
    if (value == null) {
      throw new IllegalArgumentException("value cannot be null");
    }

    this.value_StringAttributeData.setValue(value);
    return this;
  }

  @Override
  public DomiciliationKeyValueItemView buildView(ViewGroup parent) {
    // The view is built in code with full width and wrap-content height. This is why getDefaultLayout() refuses a
    // layout resource.
    DomiciliationKeyValueItemView v = new DomiciliationKeyValueItemView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void bind(final DomiciliationKeyValueItemView object) {
    super.bind(object);
    // The value is set before the key, but this order has no effect on the content description,
    // which is built later in handlePostBind.
    object.setIcon(icon_Integer);
    object.setValue(value_StringAttributeData.toString(object.getContext()));
    object.setKey(key_StringAttributeData.toString(object.getContext()));
  }

  @Override
  public void bind(final DomiciliationKeyValueItemView object, EpoxyModel previousModel) {
    // With no previous model of this type there is nothing to compare against, so every attribute
    // is pushed.
    if (!(previousModel instanceof DomiciliationKeyValueItemViewModel_)) {
      bind(object);
      return;
    }
    DomiciliationKeyValueItemViewModel_ that = (DomiciliationKeyValueItemViewModel_) previousModel;
    super.bind(object);
    // Null-safe comparison: the same resource id twice skips setIcon, while a change from null to
    // an id, or from an id to null, calls it.
    if (icon_Integer != null ? !icon_Integer.equals(that.icon_Integer) : that.icon_Integer != null) {
      object.setIcon(icon_Integer);
    }
    if (value_StringAttributeData != null ? !value_StringAttributeData.equals(that.value_StringAttributeData) : that.value_StringAttributeData != null) {
      object.setValue(value_StringAttributeData.toString(object.getContext()));
    }
    if (key_StringAttributeData != null ? !key_StringAttributeData.equals(that.key_StringAttributeData) : that.key_StringAttributeData != null) {
      object.setKey(key_StringAttributeData.toString(object.getContext()));
    }
  }

  @Override
  public void handlePostBind(final DomiciliationKeyValueItemView object, int position) {
    // The listener runs first and the state check runs after it, so a listener that changes the
    // model is reported. The description is updated last, from the view's final key, icon and
    // value.
    OnModelBoundListener<DomiciliationKeyValueItemViewModel_, DomiciliationKeyValueItemView> listener = onBoundListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    object.updateContentDescription();
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final DomiciliationKeyValueItemView object, final int position) {
    // Catches changes made between addTo and binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // The row spans every column of a grid layout.
    return totalSpanCount;
  }

  @Override
  public void unbind(DomiciliationKeyValueItemView object) {
    super.unbind(object);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof DomiciliationKeyValueItemViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    DomiciliationKeyValueItemViewModel_ that = (DomiciliationKeyValueItemViewModel_) o;
    // Only presence is compared, to match hashCode.
    if ((onBoundListener_epoxyGeneratedModel == null) != (that.onBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (icon_Integer != null ? !icon_Integer.equals(that.icon_Integer) : that.icon_Integer != null) {
      return false;
    }
    if (key_StringAttributeData != null ? !key_StringAttributeData.equals(that.key_StringAttributeData) : that.key_StringAttributeData != null) {
      return false;
    }
    if (value_StringAttributeData != null ? !value_StringAttributeData.equals(that.value_StringAttributeData) : that.value_StringAttributeData != null) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Folds in the same fields that equals compares, so equal models give equal hashes.
    int result = super.hashCode();
    result = 31 * result + (onBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    // 923521 == 31^4
    result = 923521 * result + (icon_Integer != null ? icon_Integer.hashCode() : 0);
    result = 31 * result + (key_StringAttributeData != null ? key_StringAttributeData.hashCode() : 0);
    result = 31 * result + (value_StringAttributeData != null ? value_StringAttributeData.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "DomiciliationKeyValueItemViewModel_{"
        + "icon_Integer=" + icon_Integer
        + ", key_StringAttributeData=" + key_StringAttributeData
        + ", value_StringAttributeData=" + value_StringAttributeData
        + "}"
        + super.toString();
  }

  @Override
  public int getDefaultLayout() {
    // Any caller asking for a layout id gets this exception.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getViewType() {
    return 0;
  }
}
