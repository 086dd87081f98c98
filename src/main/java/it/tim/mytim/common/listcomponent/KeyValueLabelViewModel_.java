/*
 * Epoxy list model for one key/value row: it holds the key, value and label text, an icon state,
 * label visibility and a label click listener, and pushes them onto a KeyValueLabelView. Each
 * setter calls onMutation before storing, so changing the model after it was added to a controller
 * is caught, and handlePreBind and handlePostBind check the same rule around binding. On rebind,
 * the two-argument bind compares each attribute with the previous model and only re-sets what
 * changed. equals and hashCode cover the same attributes, which lets Epoxy's diffing tell when a
 * row needs rebinding.
 */
package it.tim.mytim.common.listcomponent;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.StringAttributeData;

public class KeyValueLabelViewModel_ extends EpoxyModel<KeyValueLabelView> implements GeneratedModel<KeyValueLabelView> {
  /**
   * Called after each bind with this model, the view and the position; only whether one is set
   * counts in equals and hashCode.
   */
  public OnModelBoundListener<KeyValueLabelViewModel_, KeyValueLabelView> boundListener;

  public KeyValueLabelViewModel_() {
  }

  /**
   * Boxed so that null is a third state besides true and false. It is passed unchanged to
   * setValidState, and when either side is non-null the value is re-set on every rebind.
   */
  public Boolean imageActive = null;

  public KeyValueLabelViewModel_ setImageActive(Boolean imageActive) {
    onMutation();
    this.imageActive = imageActive;
    return this;
  }

  public boolean showLabel = false;

  public KeyValueLabelViewModel_ setShowLabel(boolean showLabel) {
    onMutation();
    this.showLabel = showLabel;
    return this;
  }

  /**
   * Text attributes are held as StringAttributeData so they are resolved against the view's
   * Context at bind time; each starts with null text.
   */
  public StringAttributeData key = new StringAttributeData(null);

  public KeyValueLabelViewModel_ setKey(CharSequence key) {
    onMutation();
    this.key.setValue(key);
    return this;
  }

  public StringAttributeData value = new StringAttributeData(null);

  public KeyValueLabelViewModel_ setValue(CharSequence value) {
    onMutation();
    this.value.setValue(value);
    return this;
  }

  public StringAttributeData label = new StringAttributeData(null);

  public KeyValueLabelViewModel_ setLabel(CharSequence label) {
    onMutation();
    this.label.setValue(label);
    return this;
  }

  /**
   * Only whether a listener is present counts in equals, hashCode and rebind diffing, not which
   * listener it is.
   */
  public View.OnClickListener clickListener = null;

  public KeyValueLabelViewModel_ setClickListener(View.OnClickListener onClickListener) {
    onMutation();
    clickListener = onClickListener;
    return this;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final KeyValueLabelView object,
                            final int position) {
    // Compares the current state with the one recorded when the model was added, and fails with
    // this message if a setter ran in between.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final KeyValueLabelView object, int position) {
    OnModelBoundListener<KeyValueLabelViewModel_, KeyValueLabelView> listener = boundListener;
    if (listener != null) {
      listener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // Runs last, after the bound listener has run and the state check has passed, so the icon is
    // updated against the final attributes.
    object.updateValueIcon();
  }

  @Override
  public void bind(final KeyValueLabelView object) {
    // Full bind, used on a first bind and when the previous model has another type; every
    // attribute is pushed to the view.
    super.bind(object);
    object.setValidState(imageActive);
    object.setValue(value.toString(object.getContext()));
    object.setLabel(label.toString(object.getContext()));
    object.setLabelEnabled(showLabel);
    object.setOnLabelClickListener(clickListener);
    object.setKey(key.toString(object.getContext()));
  }

  @Override
  public void bind(final KeyValueLabelView object, EpoxyModel previousModel) {
    // A previous model of another type gives nothing to diff against, so this falls back to the
    // full bind.
    if (!(previousModel instanceof KeyValueLabelViewModel_)) {
      bind(object);
      return;
    }
    KeyValueLabelViewModel_ that = (KeyValueLabelViewModel_) previousModel;
    super.bind(object);
    // Only attributes that differ from the previous model are pushed to the view, so unchanged
    // rows do no work on rebind. The value is pushed again whenever an icon is or was shown, as the
    // icon step in handlePostBind prepends to the value text.
    if ((imageActive == null ? that.imageActive != null : !imageActive.equals(that.imageActive))) {
      object.setValidState(imageActive);
    }
    if (imageActive != null || that.imageActive != null || (value == null ? that.value != null : !value.equals(that.value))) {
       object.setValue(value.toString(object.getContext()));
    }
    if ((label == null ? that.label != null : !label.equals(that.label))) {
       object.setLabel(label.toString(object.getContext()));
    }
    if (showLabel != that.showLabel) {
      object.setLabelEnabled(showLabel);
    }
    // For example, if the previous listener is A and the new one is B, both are non-null, so B is
    // not set here.
    if ((clickListener == null) != (that.clickListener == null)) {
      object.setOnLabelClickListener(clickListener);
    }
    if ((key == null ? that.key != null : !key.equals(that.key))) {
       object.setKey(key.toString(object.getContext()));
    }
  }

  @Override
  public void unbind(KeyValueLabelView object) {
    super.unbind(object);
    // Detaches the label listener so that a recycled view does not keep calling this row's
    // handler.
    object.setOnLabelClickListener(null);
  }

  @Override
  public KeyValueLabelViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public KeyValueLabelViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  /**
   * Builds a single id from several numbers, for rows keyed by more than one value.
   */
  public KeyValueLabelViewModel_ ids(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Takes every span, so in a grid layout the row always fills a whole line.
    return totalSpanCount;
  }

  @Override
  public KeyValueLabelView buildView(ViewGroup parent) {
    KeyValueLabelView view = new KeyValueLabelView(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Checks the same attributes that the rebind diff compares, plus whether a bound listener is
    // set.
    if (!(o instanceof KeyValueLabelViewModel_)) return false;
    if (!super.equals(o)) return false;
    KeyValueLabelViewModel_ that = (KeyValueLabelViewModel_) o;
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((imageActive == null ? that.imageActive != null : !imageActive.equals(that.imageActive))) {
      return false;
    }
    if (showLabel != that.showLabel) {
      return false;
    }
    if ((key == null ? that.key != null : !key.equals(that.key))) {
      return false;
    }
    if ((value == null ? that.value != null : !value.equals(that.value))) {
      return false;
    }
    if ((label == null ? that.label != null : !label.equals(that.label))) {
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
    // 923521 is 31 to the fourth power
    result = 923521 * result + (imageActive != null ? imageActive.hashCode() : 0);
    result = 31 * result + (showLabel ? 1 : 0);
    result = 31 * result + (key != null ? key.hashCode() : 0);
    result = 31 * result + (value != null ? value.hashCode() : 0);
    result = 31 * result + (label != null ? label.hashCode() : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "KeyValueLabelViewModel_{"
        + "imageActive_Boolean=" + imageActive
        + ", showLabel_Boolean=" + showLabel
        + ", key_StringAttributeData=" + key
        + ", value_StringAttributeData=" + value
        + ", label_StringAttributeData=" + label
        + ", clickListener_OnClickListener=" + clickListener
        + "}" + super.toString();
  }

  @Override
  public int getDefaultLayout() {
    // Views come from buildView, so asking for a layout resource is an error.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getViewType() {
    return 0;
  }
}
