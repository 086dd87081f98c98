/*
 * Epoxy model that binds an icon resource, an icon-visibility flag, text and a click listener to
 * TopupAutoConfigurationItemView. The builder methods call onMutation before writing a field. A
 * full bind pushes every value, while the bind that receives a previous model pushes only the
 * values that differ. equals and hashCode compare the same fields, which is how Epoxy decides
 * whether a row changed. The view is created in code, so no layout resource is used.
 */
package it.tim.mytim.features.topupsim.sections.auto.section.enabled.customview;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.StringAttributeData;

public class TopupAutoConfigurationItemViewModel_ extends EpoxyModel<TopupAutoConfigurationItemView>
 implements GeneratedModel<TopupAutoConfigurationItemView> {
  /**
   * Called from handlePostBind after each bind with the model, view and position.
   */
  public OnModelBoundListener<TopupAutoConfigurationItemViewModel_, TopupAutoConfigurationItemView> boundListener;

  public Integer leftIcon = null;

  public Boolean showLeftIcon = null;

  /**
   * Starts with a null value; toString(context) turns it into the final text at bind time.
   */
  public StringAttributeData text = new StringAttributeData(null);

  /**
   * None of the builder methods shown sets this, so it stays null unless the public field is
   * assigned directly.
   */
  public View.OnClickListener clickListener = null;

  @Override
  public void bind(final  TopupAutoConfigurationItemView object) {
    super.bind(object);
    // Every value is pushed even when null, relying on the view's own null handling.
    object.setLeftIconVisible(showLeftIcon);
    object.setClickListener(clickListener);
    object.setLeftIcon(leftIcon);
    object.setText(text.toString(object.getContext()));
  }

  @Override
  public void bind(final TopupAutoConfigurationItemView object, EpoxyModel previousModel) {
    // Without a previous model of this type there is nothing to compare against, so a full bind is
    // done.
    if (!(previousModel instanceof TopupAutoConfigurationItemViewModel_)) {
      bind(object);
      return;
    }
    TopupAutoConfigurationItemViewModel_ that = (TopupAutoConfigurationItemViewModel_) previousModel;
    super.bind(object);
    // Each check is a null-safe inequality: for example, previous true and current null counts as
    // a change and hides the icon.
    if ((showLeftIcon != null ? !showLeftIcon.equals(that.showLeftIcon) : that.showLeftIcon != null)) {
      object.setLeftIconVisible(showLeftIcon);
    }
    // Listeners are compared only on whether they are null, so swapping one non-null listener for
    // another does not reapply it here.
    if (((clickListener == null) != (that.clickListener == null))) {
      object.setClickListener(clickListener);
    }
    if ((leftIcon != null ? !leftIcon.equals(that.leftIcon) : that.leftIcon != null)) {
      object.setLeftIcon(leftIcon);
    }
    if ((text != null ? !text.equals(that.text) : that.text != null)) {
      object.setText(text.toString(object.getContext()));
    }
  }

  @Override
  public TopupAutoConfigurationItemView buildView(ViewGroup parent) {
    TopupAutoConfigurationItemView v = new TopupAutoConfigurationItemView(parent.getContext());
    // Full width and content height, as the row has no layout resource to declare them.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePostBind(final TopupAutoConfigurationItemView object, int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    // After binding, the check fails if the model's state changed during the bind call.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final TopupAutoConfigurationItemView object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public int getDefaultLayout() {
    // Rows are built in buildView, so asking for a layout resource is an error.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }


  public TopupAutoConfigurationItemViewModel_ leftIcon(Integer leftIcon) {
    // onMutation runs before the write so that changes to a model already added to a controller
    // can be caught.
    onMutation();
    this.leftIcon = leftIcon;
    return this;
  }

  public TopupAutoConfigurationItemViewModel_ showLeftIcon(Boolean showLeftIcon) {
    onMutation();
    this.showLeftIcon = showLeftIcon;
    return this;
  }

  public TopupAutoConfigurationItemViewModel_ text(CharSequence text) {
    onMutation();
    this.text.setValue(text);
    return this;
  }

  @Override
  public TopupAutoConfigurationItemViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public TopupAutoConfigurationItemViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public void unbind(TopupAutoConfigurationItemView object) {
    super.unbind(object);
    // Clearing the listener keeps a recycled view from firing this row's handler.
    object.setClickListener(null);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Adds the extra debug check on top of the normal add.
    addWithDebugValidation(controller);
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof TopupAutoConfigurationItemViewModel_)) return false;
    if (!super.equals(o)) return false;
    TopupAutoConfigurationItemViewModel_ that = (TopupAutoConfigurationItemViewModel_) o;
    // Like clickListener, boundListener counts only by presence, matching the nullity terms in
    // hashCode.
    if ((boundListener == null) != (that.boundListener == null)) return false;
    if ((leftIcon != null ? !leftIcon.equals(that.leftIcon) : that.leftIcon != null)) return false;
    if ((showLeftIcon != null ? !showLeftIcon.equals(that.showLeftIcon) : that.showLeftIcon != null)) return false;
    if ((text != null ? !text.equals(that.text) : that.text != null)) return false;
    if ((clickListener == null) != (that.clickListener == null)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    // three further slots that always contribute zero
    result = 31 * 31 * 31 * result;
    result = 31 * result + (leftIcon != null ? leftIcon.hashCode() : 0);
    result = 31 * result + (showLeftIcon != null ? showLeftIcon.hashCode() : 0);
    result = 31 * result + (text != null ? text.hashCode() : 0);
    result = 31 * result + (clickListener == null ? 0 : 1);
    return result;
  }

  @Override
  public String toString() {
    return "TopupAutoConfigurationItemViewModel_{"
        + "leftIcon_Integer=" + leftIcon
        + ", showLeftIcon_Boolean=" + showLeftIcon
        + ", text_StringAttributeData=" + text
        + ", clickListener_OnClickListener=" + clickListener
        + "}"
        + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returning the total span count makes each row fill the whole width in a grid.
    return totalSpanCount;
  }
}
