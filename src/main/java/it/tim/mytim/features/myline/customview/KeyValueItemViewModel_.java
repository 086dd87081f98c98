/*
 * Epoxy model for one KeyValueItemView row. It keeps each view property as a nullable field, and
 * null means "leave the view as it is", since most of the view's setters ignore null. The full
 * bind pushes every field in a fixed order. The partial bind compares the model with the
 * previously bound one and reapplies only the changed fields, in that same order. equals and
 * hashCode cover every field, comparing listeners only by presence, so Epoxy diffing can tell when
 * a row needs rebinding. Rows are built in code, fill the width and span the whole grid row.
 */
package it.tim.mytim.features.myline.customview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.StringAttributeData;

public class KeyValueItemViewModel_ extends EpoxyModel<KeyValueItemView> implements GeneratedModel<KeyValueItemView> {

  /**
   * Invoked after each bind when set; equality and hashing only check whether it is present.
   */
  public OnModelBoundListener<KeyValueItemViewModel_, KeyValueItemView> boundListener;
  /**
   * Every flag starts as null, which the matching view setter treats as "no change".
   */
  public Boolean isValueVisible_Boolean = null;
  public Boolean isArrowVisible_Boolean = null;
  public Boolean isAlertEmailCertifiedVisible_Boolean = null;
  public Boolean isValueError_Boolean = null;
  public Boolean isKeyBold_Boolean = null;
  public Boolean isValueLink_Boolean = null;
  public Boolean isValueBold_Boolean = null;
  public Boolean isInfoIcon_Boolean = null;
  public String iconDomiciliationLabel_String = null;
  public Boolean isEditIcon_Boolean = null;
  /**
   * The key and value texts are kept unresolved until bind turns them into text using the view's
   * context.
   */
  public StringAttributeData key_StringAttributeData = new StringAttributeData(null);
  public StringAttributeData value_StringAttributeData = new StringAttributeData(null);
  /**
   * Applied to the value text only; the view ignores null, so it cannot clear an existing
   * listener.
   */
  @Nullable
  public View.OnClickListener linkClickListener_OnClickListener = null;
  /**
   * Applied to the whole row.
   */
  @Nullable
  public View.OnClickListener clickListener_OnClickListener = null;

  /**
   * Also registers the model for debug validation, so that later edits to an added model can be
   * detected.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Stored for setEmailCertified: only false shows the error icon on the value.
   */
  public KeyValueItemViewModel_ setIsAlertEmailCertifiedVisible(@Nullable Boolean isAlertEmailCertifiedVisible) {
    onMutation();
    this.isAlertEmailCertifiedVisible_Boolean = isAlertEmailCertifiedVisible;
    return this;
  }

  public KeyValueItemViewModel_ setIsInfoIcon(@Nullable Boolean isInfoIcon) {
    onMutation();
    this.isInfoIcon_Boolean = isInfoIcon;
    return this;
  }

  public KeyValueItemViewModel_ setIconDomiciliationLabel(@Nullable String iconDomiciliationLabel) {
    onMutation();
    this.iconDomiciliationLabel_String = iconDomiciliationLabel;
    return this;
  }

  /**
   * Like every setter here, it calls onMutation before storing, so edits after adding to a
   * controller can be detected.
   */
  public KeyValueItemViewModel_ setKey(@Nullable CharSequence key) {
    onMutation();
    this.key_StringAttributeData.setValue(key);
    return this;
  }

  public KeyValueItemViewModel_ setValue(@Nullable CharSequence value) {
    onMutation();
    this.value_StringAttributeData.setValue(value);
    return this;
  }

  public KeyValueItemViewModel_ setClickListener(@Nullable View.OnClickListener clickListener) {
    onMutation();
    this.clickListener_OnClickListener = clickListener;
    return this;
  }

  /**
   * The state check runs after the listener, so a listener that edits the model is reported as a
   * change during bind.
   */
  @Override
  public void handlePostBind(final KeyValueItemView object, int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Detects edits made between adding the model to the controller and binding it.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final KeyValueItemView object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Full bind used for fresh or recycled views. The order matters because several setters touch
   * the same value attributes.
   */
  @Override
  public void bind(final KeyValueItemView object) {
    super.bind(object);
    object.setEditIcon(isEditIcon_Boolean);
    object.setClickListener(clickListener_OnClickListener);
    object.setLinkClickListener(linkClickListener_OnClickListener);
    object.setValueVisible(isValueVisible_Boolean);
    // Shows the value when true even if setValueVisible just hid it; setValueError(true) after
    // setValueVisible(false) leaves the value visible.
    object.setValueError(isValueError_Boolean);
    // A known label replaces the left drawable that setValueError may have set just before.
    object.setIconDomiciliationLabel(iconDomiciliationLabel_String);
    object.setArrowVisible(isArrowVisible_Boolean);
    object.setKeyBold(isKeyBold_Boolean);
    object.setValueLink(isValueLink_Boolean);
    object.setValue(value_StringAttributeData.toString(object.getContext()));
    // Runs after setIconDomiciliationLabel, so false here puts the error icon back. Example: label
    // "000" sets the valid icon, then false sets the error icon, which stays.
    object.setEmailCertified(isAlertEmailCertifiedVisible_Boolean);
    object.setInfoIcon(isInfoIcon_Boolean);
    // When true it makes the value visible again, whatever the earlier visibility flag said.
    object.setValueBold(isValueBold_Boolean);
    object.setKey(key_StringAttributeData.toString(object.getContext()));
  }

  /**
   * Partial bind. Each field is reapplied only when it differs from the previous model's, and a
   * previous model of another type falls back to the full bind.
   */
  @Override
  public void bind(final KeyValueItemView object, EpoxyModel previousModel) {
    if (!(previousModel instanceof KeyValueItemViewModel_)) {
      bind(object);
      return;
    }
    KeyValueItemViewModel_ that = (KeyValueItemViewModel_) previousModel;
    super.bind(object);
    // Null-aware comparison: a field that is null in both models counts as unchanged, and a change
    // from true to null still calls the setter with null.
    if (isEditIcon_Boolean != null ? !isEditIcon_Boolean.equals(that.isEditIcon_Boolean) : that.isEditIcon_Boolean != null) {
      object.setEditIcon(isEditIcon_Boolean);
    }
    // Listeners count as changed only when one side is null and the other is not.
    if ((clickListener_OnClickListener == null) != (that.clickListener_OnClickListener == null)) {
      object.setClickListener(clickListener_OnClickListener);
    }
    if ((linkClickListener_OnClickListener == null) != (that.linkClickListener_OnClickListener == null)) {
      object.setLinkClickListener(linkClickListener_OnClickListener);
    }
    if (isValueVisible_Boolean != null ? !isValueVisible_Boolean.equals(that.isValueVisible_Boolean) : that.isValueVisible_Boolean != null) {
      object.setValueVisible(isValueVisible_Boolean);
    }
    if (isValueError_Boolean != null ? !isValueError_Boolean.equals(that.isValueError_Boolean) : that.isValueError_Boolean != null) {
      object.setValueError(isValueError_Boolean);
    }
    if (iconDomiciliationLabel_String != null ? !iconDomiciliationLabel_String.equals(that.iconDomiciliationLabel_String) : that.iconDomiciliationLabel_String != null) {
      object.setIconDomiciliationLabel(iconDomiciliationLabel_String);
    }
    if (isArrowVisible_Boolean != null ? !isArrowVisible_Boolean.equals(that.isArrowVisible_Boolean) : that.isArrowVisible_Boolean != null) {
      object.setArrowVisible(isArrowVisible_Boolean);
    }
    if (isKeyBold_Boolean != null ? !isKeyBold_Boolean.equals(that.isKeyBold_Boolean) : that.isKeyBold_Boolean != null) {
      object.setKeyBold(isKeyBold_Boolean);
    }
    if (isValueLink_Boolean != null ? !isValueLink_Boolean.equals(that.isValueLink_Boolean) : that.isValueLink_Boolean != null) {
      object.setValueLink(isValueLink_Boolean);
    }
    // The value text is resolved and set only when its data differs from the previous model's.
    if (value_StringAttributeData != null ? !value_StringAttributeData.equals(that.value_StringAttributeData) : that.value_StringAttributeData != null) {
      object.setValue(value_StringAttributeData.toString(object.getContext()));
    }
    if (isAlertEmailCertifiedVisible_Boolean != null ? !isAlertEmailCertifiedVisible_Boolean.equals(that.isAlertEmailCertifiedVisible_Boolean) : that.isAlertEmailCertifiedVisible_Boolean != null) {
      object.setEmailCertified(isAlertEmailCertifiedVisible_Boolean);
    }
    if (isInfoIcon_Boolean != null ? !isInfoIcon_Boolean.equals(that.isInfoIcon_Boolean) : that.isInfoIcon_Boolean != null) {
      object.setInfoIcon(isInfoIcon_Boolean);
    }
    if (isValueBold_Boolean != null ? !isValueBold_Boolean.equals(that.isValueBold_Boolean) : that.isValueBold_Boolean != null) {
      object.setValueBold(isValueBold_Boolean);
    }
    if (key_StringAttributeData != null ? !key_StringAttributeData.equals(that.key_StringAttributeData) : that.key_StringAttributeData != null) {
      object.setKey(key_StringAttributeData.toString(object.getContext()));
    }
  }

  /**
   * Called before the view is reused by another model.
   */
  @Override
  public void unbind(KeyValueItemView object) {
    super.unbind(object);
    object.setLinkClickListener(null);
    object.setClickListener(null);

  }

  @Override
  public KeyValueItemViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public KeyValueItemViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  /**
   * Compares every property field. For listeners and the bound listener, only whether they are
   * null is compared.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof KeyValueItemViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    KeyValueItemViewModel_ that = (KeyValueItemViewModel_) o;
    // A model with a bound listener never equals one without, even when all displayed fields
    // match.
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if (isValueVisible_Boolean != null ? !isValueVisible_Boolean.equals(that.isValueVisible_Boolean) : that.isValueVisible_Boolean != null) {
      return false;
    }
    if (isArrowVisible_Boolean != null ? !isArrowVisible_Boolean.equals(that.isArrowVisible_Boolean) : that.isArrowVisible_Boolean != null) {
      return false;
    }
    if (isAlertEmailCertifiedVisible_Boolean != null ? !isAlertEmailCertifiedVisible_Boolean.equals(that.isAlertEmailCertifiedVisible_Boolean) : that.isAlertEmailCertifiedVisible_Boolean != null) {
      return false;
    }
    if (isValueError_Boolean != null ? !isValueError_Boolean.equals(that.isValueError_Boolean) : that.isValueError_Boolean != null) {
      return false;
    }
    if (isKeyBold_Boolean != null ? !isKeyBold_Boolean.equals(that.isKeyBold_Boolean) : that.isKeyBold_Boolean != null) {
      return false;
    }
    if (isValueLink_Boolean != null ? !isValueLink_Boolean.equals(that.isValueLink_Boolean) : that.isValueLink_Boolean != null) {
      return false;
    }
    if (isValueBold_Boolean != null ? !isValueBold_Boolean.equals(that.isValueBold_Boolean) : that.isValueBold_Boolean != null) {
      return false;
    }
    if (isInfoIcon_Boolean != null ? !isInfoIcon_Boolean.equals(that.isInfoIcon_Boolean) : that.isInfoIcon_Boolean != null) {
      return false;
    }
    if (iconDomiciliationLabel_String != null ? !iconDomiciliationLabel_String.equals(that.iconDomiciliationLabel_String) : that.iconDomiciliationLabel_String != null) {
      return false;
    }
    if (isEditIcon_Boolean != null ? !isEditIcon_Boolean.equals(that.isEditIcon_Boolean) : that.isEditIcon_Boolean != null) {
      return false;
    }
    if (key_StringAttributeData != null ? !key_StringAttributeData.equals(that.key_StringAttributeData) : that.key_StringAttributeData != null) {
      return false;
    }
    if (value_StringAttributeData != null ? !value_StringAttributeData.equals(that.value_StringAttributeData) : that.value_StringAttributeData != null) {
      return false;
    }
    if ((linkClickListener_OnClickListener == null) != (that.linkClickListener_OnClickListener == null)) {
      return false;
    }
    if ((clickListener_OnClickListener == null) != (that.clickListener_OnClickListener == null)) {
      return false;
    }
    return true;
  }

  /**
   * Uses the same fields, in the same order, as equals, so equal models produce equal hashes.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    // 923521 is 31^4
    result = 923521 * result + (isValueVisible_Boolean != null ? isValueVisible_Boolean.hashCode() : 0);
    result = 31 * result + (isArrowVisible_Boolean != null ? isArrowVisible_Boolean.hashCode() : 0);
    result = 31 * result + (isAlertEmailCertifiedVisible_Boolean != null ? isAlertEmailCertifiedVisible_Boolean.hashCode() : 0);
    result = 31 * result + (isValueError_Boolean != null ? isValueError_Boolean.hashCode() : 0);
    result = 31 * result + (isKeyBold_Boolean != null ? isKeyBold_Boolean.hashCode() : 0);
    result = 31 * result + (isValueLink_Boolean != null ? isValueLink_Boolean.hashCode() : 0);
    result = 31 * result + (isValueBold_Boolean != null ? isValueBold_Boolean.hashCode() : 0);
    result = 31 * result + (isInfoIcon_Boolean != null ? isInfoIcon_Boolean.hashCode() : 0);
    result = 31 * result + (iconDomiciliationLabel_String != null ? iconDomiciliationLabel_String.hashCode() : 0);
    result = 31 * result + (isEditIcon_Boolean != null ? isEditIcon_Boolean.hashCode() : 0);
    result = 31 * result + (key_StringAttributeData != null ? key_StringAttributeData.hashCode() : 0);
    result = 31 * result + (value_StringAttributeData != null ? value_StringAttributeData.hashCode() : 0);
    // Listeners add only 0 or 1, matching equals, which compares them by presence only.
    result = 31 * result + (linkClickListener_OnClickListener == null ? 0 : 1);
    result = 31 * result + (clickListener_OnClickListener == null ? 0 : 1);
    return result;
  }

  /**
   * Lists every property field except boundListener, followed by the base model's text.
   */
  @Override
  public String toString() {
    return "KeyValueItemViewModel_{"  +
          "isValueVisible_Boolean=" + isValueVisible_Boolean  +
        ", isArrowVisible_Boolean=" + isArrowVisible_Boolean  +
        ", isAlertEmailCertifiedVisible_Boolean=" + isAlertEmailCertifiedVisible_Boolean  +
        ", isValueError_Boolean=" + isValueError_Boolean  +
        ", isKeyBold_Boolean=" + isKeyBold_Boolean  +
        ", isValueLink_Boolean=" + isValueLink_Boolean  +
        ", isValueBold_Boolean=" + isValueBold_Boolean  +
        ", isInfoIcon_Boolean=" + isInfoIcon_Boolean  +
        ", iconDomiciliationLabel_String=" + iconDomiciliationLabel_String  +
        ", isEditIcon_Boolean=" + isEditIcon_Boolean  +
        ", key_StringAttributeData=" + key_StringAttributeData  +
        ", value_StringAttributeData=" + value_StringAttributeData  +
        ", linkClickListener_OnClickListener=" + linkClickListener_OnClickListener  +
        ", clickListener_OnClickListener=" + clickListener_OnClickListener  +
        "}" + super.toString();
  }

  /**
   * This view is created in buildView, so asking for a layout resource always throws.
   */
  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getViewType() {
    return 0;
  }

  /**
   * Creates the view from the parent's context, with MATCH_PARENT width and WRAP_CONTENT height in
   * margin-aware layout params.
   */
  @Override
  public KeyValueItemView buildView(ViewGroup parent) {
    KeyValueItemView v = new KeyValueItemView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  /**
   * Always the full span count; with 2 spans in the grid, each row uses both.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

}
