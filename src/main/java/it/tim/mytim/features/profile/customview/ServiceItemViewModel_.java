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
public class ServiceItemViewModel_ extends EpoxyModel<ServiceItemView> implements GeneratedModel<ServiceItemView> {
  public OnModelBoundListener<ServiceItemViewModel_, ServiceItemView> boundListener;
  public boolean arrowVisible = false;
  public StringAttributeData labelText = new StringAttributeData(null);
  public View.OnClickListener clickListener = null;

  public ServiceItemViewModel_ arrowVisible(boolean arrowVisible) {
    onMutation();
    this.arrowVisible = arrowVisible;
    return this;
  }

  public ServiceItemViewModel_ labelText(CharSequence labelText) {
    onMutation();
    this.labelText.setValue(labelText);
    return this;
  }

  public ServiceItemViewModel_ clickListener(View.OnClickListener clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public void handlePostBind(ServiceItemView object, int position) {
    OnModelBoundListener<ServiceItemViewModel_, ServiceItemView> listener = boundListener;
    if (listener != null) {
      listener.onModelBound(this, object, position);
    }
    super.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder,
      ServiceItemView object, int position) {
    super.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public ServiceItemViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ServiceItemViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public void bind(ServiceItemView object) {
    super.bind(object);
    object.setLabelText(labelText.toString(object.getContext()));
    object.setArrowVisible(arrowVisible);
    object.setItemClickListener(clickListener);
  }

  @Override
  public void bind(ServiceItemView object, EpoxyModel previousModel) {
    if (!(previousModel instanceof ServiceItemViewModel_)) {
      bind(object);
      return;
    }
    ServiceItemViewModel_ that = (ServiceItemViewModel_) previousModel;
    super.bind(object);
    if ((labelText != null ? !labelText.equals(that.labelText) : that.labelText != null)) {
      object.setLabelText(labelText.toString(object.getContext()));
    }
    if (arrowVisible != that.arrowVisible) {
      object.setArrowVisible(arrowVisible);
    }
    if ((clickListener == null) != (that.clickListener == null)) {
      object.setItemClickListener(clickListener);
    }
  }

  @Override
  public ServiceItemView buildView(ViewGroup parent) {
    ServiceItemView v = new ServiceItemView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void unbind(ServiceItemView object) {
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
    if (!(o instanceof ServiceItemViewModel_)) return false;
    if (!super.equals(o)) return false;
    ServiceItemViewModel_ that = (ServiceItemViewModel_) o;
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if (arrowVisible != that.arrowVisible) {
      return false;
    }
    if ((labelText != null ? !labelText.equals(that.labelText) : that.labelText != null)) {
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
    result = 923521 * result + (arrowVisible ? 1 : 0);
    result = 31 * result + (labelText != null ? labelText.hashCode() : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ServiceItemViewModel_{"
        + "isArrowVisible_Boolean=" + arrowVisible
        + ", labelText_StringAttributeData=" + labelText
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
