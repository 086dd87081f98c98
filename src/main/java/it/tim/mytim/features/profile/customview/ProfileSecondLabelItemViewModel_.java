package it.tim.mytim.features.profile.customview;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.StringAttributeData;

/**
 * Generated file. Do not edit.
 */
public class ProfileSecondLabelItemViewModel_ extends EpoxyModel<ProfileSecondLabelItemView>
    implements GeneratedModel<ProfileSecondLabelItemView> {
  public OnModelBoundListener<ProfileSecondLabelItemViewModel_, ProfileSecondLabelItemView> boundListener;
  public boolean iconVisible = false;
  public int valueTextColor = 0;
  public Integer icon = null;
  public int labelTextColor = 0;
  public int textStyle = 0;
  public StringAttributeData labelText = new StringAttributeData(null);
  public StringAttributeData valueText = new StringAttributeData(null);
  public StringAttributeData actionText = new StringAttributeData(null);
  public View.OnClickListener clickListener = null;

  public ProfileSecondLabelItemViewModel_ iconVisible(boolean iconVisible) {
    onMutation();
    this.iconVisible = iconVisible;
    return this;
  }

  public ProfileSecondLabelItemViewModel_ valueTextColor(int valueTextColor) {
    onMutation();
    this.valueTextColor = valueTextColor;
    return this;
  }

  public ProfileSecondLabelItemViewModel_ icon(Integer icon) {
    onMutation();
    this.icon = icon;
    return this;
  }

  public ProfileSecondLabelItemViewModel_ labelTextColor(int labelTextColor) {
    onMutation();
    this.labelTextColor = labelTextColor;
    return this;
  }

  public ProfileSecondLabelItemViewModel_ textStyle(int textStyle) {
    onMutation();
    this.textStyle = textStyle;
    return this;
  }

  public ProfileSecondLabelItemViewModel_ labelText(CharSequence labelText) {
    onMutation();
    this.labelText.setValue(labelText);
    return this;
  }

  public ProfileSecondLabelItemViewModel_ valueText(CharSequence valueText) {
    onMutation();
    this.valueText.setValue(valueText);
    return this;
  }

  public ProfileSecondLabelItemViewModel_ actionText(CharSequence actionText) {
    onMutation();
    this.actionText.setValue(actionText);
    return this;
  }

  public ProfileSecondLabelItemViewModel_ clickListener(View.OnClickListener clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public void handlePostBind(ProfileSecondLabelItemView object, int position) {
    OnModelBoundListener<ProfileSecondLabelItemViewModel_, ProfileSecondLabelItemView> listener = boundListener;
    if (listener != null) {
      listener.onModelBound(this, object, position);
    }
    super.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder,
      ProfileSecondLabelItemView object, int position) {
    super.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public ProfileSecondLabelItemViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ProfileSecondLabelItemViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public void bind(ProfileSecondLabelItemView object) {
    super.bind(object);
    object.setIcon(icon);
    object.setValueText(valueText.toString(object.getContext()));
    object.setTextStyle(textStyle);
    object.setActionText(actionText.toString(object.getContext()));
    object.setLabelText(labelText.toString(object.getContext()));
    object.setValueTextColor(valueTextColor);
    object.setLabelTextColor(labelTextColor);
    object.setItemClickListener(clickListener);
    object.setEditIconVisible(iconVisible);
  }

  @Override
  public void bind(ProfileSecondLabelItemView object, EpoxyModel previousModel) {
    if (!(previousModel instanceof ProfileSecondLabelItemViewModel_)) {
      bind(object);
      return;
    }
    ProfileSecondLabelItemViewModel_ that = (ProfileSecondLabelItemViewModel_) previousModel;
    super.bind(object);
    if ((icon != null ? !icon.equals(that.icon) : that.icon != null)) {
      object.setIcon(icon);
    }
    if ((valueText != null ? !valueText.equals(that.valueText) : that.valueText != null)) {
      object.setValueText(valueText.toString(object.getContext()));
    }
    if (textStyle != that.textStyle) {
      object.setTextStyle(textStyle);
    }
    if ((actionText != null ? !actionText.equals(that.actionText) : that.actionText != null)) {
      object.setActionText(actionText.toString(object.getContext()));
    }
    if ((labelText != null ? !labelText.equals(that.labelText) : that.labelText != null)) {
      object.setLabelText(labelText.toString(object.getContext()));
    }
    if (valueTextColor != that.valueTextColor) {
      object.setValueTextColor(valueTextColor);
    }
    if (labelTextColor != that.labelTextColor) {
      object.setLabelTextColor(labelTextColor);
    }
    if ((clickListener == null) != (that.clickListener == null)) {
      object.setItemClickListener(clickListener);
    }
    if (iconVisible != that.iconVisible || (icon != null ? !icon.equals(that.icon) : that.icon != null)) {
      object.setEditIconVisible(iconVisible);
    }
  }

  @Override
  public ProfileSecondLabelItemView buildView(ViewGroup parent) {
    ProfileSecondLabelItemView v = new ProfileSecondLabelItemView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void unbind(ProfileSecondLabelItemView object) {
    super.unbind(object);
    object.setItemClickListener(null);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ProfileSecondLabelItemViewModel_)) return false;
    if (!super.equals(o)) return false;
    ProfileSecondLabelItemViewModel_ that = (ProfileSecondLabelItemViewModel_) o;
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if (iconVisible != that.iconVisible) {
      return false;
    }
    if (valueTextColor != that.valueTextColor) {
      return false;
    }
    if ((icon != null ? !icon.equals(that.icon) : that.icon != null)) {
      return false;
    }
    if (labelTextColor != that.labelTextColor) {
      return false;
    }
    if (textStyle != that.textStyle) {
      return false;
    }
    if ((labelText != null ? !labelText.equals(that.labelText) : that.labelText != null)) {
      return false;
    }
    if ((valueText != null ? !valueText.equals(that.valueText) : that.valueText != null)) {
      return false;
    }
    if ((actionText != null ? !actionText.equals(that.actionText) : that.actionText != null)) {
      return false;
    }
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    // 923521 == 31^4
    result = 923521 * result + (iconVisible ? 1 : 0);
    result = 31 * result + valueTextColor;
    result = 31 * result + (icon != null ? icon.hashCode() : 0);
    result = 31 * result + labelTextColor;
    result = 31 * result + textStyle;
    result = 31 * result + (labelText != null ? labelText.hashCode() : 0);
    result = 31 * result + (valueText != null ? valueText.hashCode() : 0);
    result = 31 * result + (actionText != null ? actionText.hashCode() : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ProfileSecondLabelItemViewModel_{"
        + "isIconVisible_Boolean=" + iconVisible
        + ", valueTextColor_Int=" + valueTextColor
        + ", icon_Integer=" + icon
        + ", labelTextColor_Int=" + labelTextColor
        + ", textStyle_Int=" + textStyle
        + ", labelText_StringAttributeData=" + labelText
        + ", valueText_StringAttributeData=" + valueText
        + ", actionText_StringAttributeData=" + actionText
        + ", clickListener_OnClickListener=" + clickListener
        + "}"
        + super.toString();
  }

  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }
}
