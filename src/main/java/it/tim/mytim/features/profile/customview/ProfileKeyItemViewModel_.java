/*
 * Models a ProfileKeyItemView row for a list: it keeps the row's state in public fields, builds
 * the view in code and applies the state on bind. Chained setters call onMutation before each
 * change, and the model is checked for changes before and after binding. The two-argument bind
 * compares against the previously bound model and reapplies only what differs. equals and hashCode
 * define when two models count as the same row. No attribute is required, so addTo adds no check
 * of its own.
 */
package it.tim.mytim.features.profile.customview;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.StringAttributeData;

public class ProfileKeyItemViewModel_ extends EpoxyModel<ProfileKeyItemView>
    implements GeneratedModel<ProfileKeyItemView> {

  public OnModelBoundListener<ProfileKeyItemViewModel_, ProfileKeyItemView> boundListener_epoxyGeneratedModel;

  /**
   * This field has no chained setter here and is assigned directly. True turns the row into a
   * centred footer on bind.
   */
  public boolean labelFooter;

  public ProfileKeyItemViewModel_ setArrowVisible(boolean isArrowVisible) {
    onMutation();
    this.arrowVisible = isArrowVisible;
    return this;
  }

  public boolean arrowVisible;

  public ProfileKeyItemViewModel_ setTappable(boolean isTappableItem) {
    onMutation();
    this.tappable = isTappableItem;
    return this;
  }

  public boolean tappable;

  public ProfileKeyItemViewModel_ setLabelDetailVisible(Boolean isLabelDetailVisible) {
    onMutation();
    this.labelDetailVisible = isLabelDetailVisible;
    return this;
  }

  /**
   * Null and false both hide the detail label.
   */
  public Boolean labelDetailVisible;

  public ProfileKeyItemViewModel_ setShowAsTitle(Boolean showAsTitle) {
    onMutation();
    this.showAsTitle = showAsTitle;
    return this;
  }

  /**
   * The view treats null as false.
   */
  public Boolean showAsTitle;

  public ProfileKeyItemViewModel_ labelText(CharSequence labelText) {
    onMutation();
    this.labelText.setValue(labelText);
    return this;
  }

  /**
   * Optional, and it starts out null.
   */
  public StringAttributeData labelText = new StringAttributeData(null);

  public ProfileKeyItemViewModel_ setClickListener(View.OnClickListener clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  public View.OnClickListener clickListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Adds the model with the library's debug validation and no check for required fields.
    addWithDebugValidation(controller);
  }

  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public void handlePostBind(ProfileKeyItemView view, int position) {
    // Runs the optional bound listener, then reports whether the listener or the bind changed the
    // model.
    OnModelBoundListener<ProfileKeyItemViewModel_, ProfileKeyItemView> boundListener = boundListener_epoxyGeneratedModel;
    if (boundListener != null) {
      boundListener.onModelBound(this, view, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, ProfileKeyItemView view, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(ProfileKeyItemView object) {
    // The order decides the title colour. applyTitleStyle sets mine_shaft, then applyTappableStyle
    // replaces it with the primary variant when tappable is true. The title style and the footer
    // both clear the root background: the first makes it transparent, the second removes the
    // resource.
    super.bind(object);
    object.setLabelDetailVisible(labelDetailVisible);
    object.applyTitleStyle(showAsTitle);
    object.setLabelFooter(labelFooter);
    object.setLabelText(labelText.toString(object.getContext()));
    object.applyTappableStyle(tappable);
    object.setArrowVisible(arrowVisible);
    object.setClickListener(clickListener);
  }

  @Override
  public void bind(ProfileKeyItemView object, EpoxyModel<?> model) {
    // A model of another type falls back to a full bind. Otherwise only the setters whose field
    // differs from the old model run. Because the style setters act only on true, a change to
    // false leaves the old style showing.
    if (!(model instanceof ProfileKeyItemViewModel_)) {
      bind(object);
      return;
    }
    ProfileKeyItemViewModel_ that = (ProfileKeyItemViewModel_) model;
    super.bind(object);
    if ((labelDetailVisible != null ? !labelDetailVisible.equals(that.labelDetailVisible) : that.labelDetailVisible != null)) {
      object.setLabelDetailVisible(labelDetailVisible);
    }
    if ((showAsTitle != null ? !showAsTitle.equals(that.showAsTitle) : that.showAsTitle != null)) {
      object.applyTitleStyle(showAsTitle);
    }
    if (labelFooter != that.labelFooter) {
      object.setLabelFooter(labelFooter);
    }
    if ((labelText != null ? !labelText.equals(that.labelText) : that.labelText != null)) {
      object.setLabelText(labelText.toString(object.getContext()));
    }
    if (tappable != that.tappable) {
      object.applyTappableStyle(tappable);
    }
    if (arrowVisible != that.arrowVisible) {
      object.setArrowVisible(arrowVisible);
    }
    // Only a switch between a null and a non-null listener reaches the view here.
    if ((clickListener == null) != (that.clickListener == null)) {
      object.setClickListener(clickListener);
    }
  }

  @Override
  public ProfileKeyItemView buildView(ViewGroup parent) {
    ProfileKeyItemView view = new ProfileKeyItemView(parent.getContext());
    // Takes the full width of the parent and a height that wraps its content.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void unbind(ProfileKeyItemView object) {
    super.unbind(object);
    // Drops the listener so the recycled view keeps no reference to it.
    object.setClickListener(null);
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Spans the whole row in a grid.
    return totalSpanCount;
  }

  @Override
  public ProfileKeyItemViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ProfileKeyItemViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ProfileKeyItemViewModel_)) return false;
    if (!super.equals(o)) return false;
    ProfileKeyItemViewModel_ that = (ProfileKeyItemViewModel_) o;
    if ((boundListener_epoxyGeneratedModel == null) != (that.boundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (labelFooter != that.labelFooter) {
      return false;
    }
    if (arrowVisible != that.arrowVisible) {
      return false;
    }
    if (tappable != that.tappable) {
      return false;
    }
    if ((labelDetailVisible != null ? !labelDetailVisible.equals(that.labelDetailVisible) : that.labelDetailVisible != null)) {
      return false;
    }
    if ((showAsTitle != null ? !showAsTitle.equals(that.showAsTitle) : that.showAsTitle != null)) {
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
    // Follows equals field by field, with each listener adding only 1 or 0.
    int result = super.hashCode();
    result = 31 * result + (boundListener_epoxyGeneratedModel != null ? 1 : 0);
    // 923521 = 31^4
    result = 923521 * result + (labelFooter ? 1 : 0);
    result = 31 * result + (arrowVisible ? 1 : 0);
    result = 31 * result + (tappable ? 1 : 0);
    result = 31 * result + (labelDetailVisible != null ? labelDetailVisible.hashCode() : 0);
    result = 31 * result + (showAsTitle != null ? showAsTitle.hashCode() : 0);
    result = 31 * result + (labelText != null ? labelText.hashCode() : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ProfileKeyItemViewModel_{"
        + "labelFooter_Boolean=" + labelFooter
        + ", isArrowVisible_Boolean=" + arrowVisible
        + ", isTappableItem_Boolean=" + tappable
        + ", isLabelDetailVisible_Boolean=" + labelDetailVisible
        + ", showAsTitle_Boolean=" + showAsTitle
        + ", labelText_StringAttributeData=" + labelText
        + ", clickListener_OnClickListener=" + clickListener
        + "}"
        + super.toString();
  }
}
