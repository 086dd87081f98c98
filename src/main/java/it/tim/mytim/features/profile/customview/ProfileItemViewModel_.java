/*
 * Models a ProfileItemView row for a list: it holds the row's state in public fields, builds the
 * view in code and copies the state onto it when the list binds. Chained setters call onMutation
 * before they change a field. The state is checked before and after each bind, so a model changed
 * after being added is reported. The two-argument bind compares against the previously bound model
 * and calls only the setters whose inputs differ. equals and hashCode decide whether a row counts
 * as changed.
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

import java.util.BitSet;

public class ProfileItemViewModel_ extends EpoxyModel<ProfileItemView>
    implements GeneratedModel<ProfileItemView> {
  /**
   * Records which attributes have been set. In this class only bit 11, the label text, is set by
   * labelText and read by addTo.
   */
  public final BitSet changedAttributes = new BitSet(14);

  public OnModelBoundListener<ProfileItemViewModel_, ProfileItemView> boundListener_epoxyGeneratedModel;

  /**
   * On bind, null keeps the description's current visibility, while true and false show or hide
   * it. showTopText below follows the same rule for the title.
   */
  public Boolean showBottomText;

  public Boolean showTopText;

  public ProfileItemViewModel_ setArrowVisible(boolean isArrowVisible) {
    onMutation();
    this.arrowVisible = isArrowVisible;
    return this;
  }

  public boolean arrowVisible;

  public ProfileItemViewModel_ setTappable(boolean isTappableItem) {
    onMutation();
    this.tappable = isTappableItem;
    return this;
  }

  public boolean tappable;

  /**
   * bottomTextColor and topTextColor hold colour resource ids, and 0 applies no colour.
   */
  public int bottomTextColor;

  public int topTextColor;

  public boolean greyValueText;

  public boolean manageSocialLabel;

  public boolean userImageVisible;

  /**
   * On bind, a null or empty path hides the image.
   */
  public String imagePath;

  /**
   * True hides the description on bind. False leaves it as the other settings put it.
   */
  public boolean valueLabelHidden;

  /**
   * Label text is required. The bit set here is what addTo checks, and a null value is refused
   * with IllegalArgumentException.
   */
  public ProfileItemViewModel_ labelText(CharSequence labelText) {
    onMutation();
    // bit 11 marks the required label text as set
    this.changedAttributes.set(11);
    if (labelText == null) {
      throw new IllegalArgumentException("labelText cannot be null");
    }
    this.labelText.setValue(labelText);
    return this;
  }

  public StringAttributeData labelText = new StringAttributeData();

  public ProfileItemViewModel_ valueText(CharSequence valueText) {
    onMutation();
    this.valueText.setValue(valueText);
    return this;
  }

  public StringAttributeData valueText = new StringAttributeData(null);

  public ProfileItemViewModel_ setClickListener(View.OnClickListener clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  public View.OnClickListener clickListener;

  /**
   * After adding the model, this throws IllegalStateException if labelText was never called, so
   * every row must carry a label.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!changedAttributes.get(11)) {
      throw new IllegalStateException("A value is required for setLabelText");
    }
  }

  @Override
  public int getDefaultLayout() {
    // The view comes from buildView, so this model has no layout resource.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public void handlePostBind(ProfileItemView view, int position) {
    // Runs the optional bound listener first, then checks that neither the listener nor the bind
    // changed the model.
    OnModelBoundListener<ProfileItemViewModel_, ProfileItemView> boundListener = boundListener_epoxyGeneratedModel;
    if (boundListener != null) {
      boundListener.onModelBound(this, view, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, ProfileItemView view, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The order decides which setter wins where several touch the same view. The description is
   * hidden by the social style, then shown or hidden by showBottomText, then hidden by
   * valueLabelHidden. For example, with manageSocialLabel true, showBottomText true and
   * valueLabelHidden false, it ends visible. The title colour turns black for the social style,
   * then blue for tappable, then becomes topTextColor if that is not 0. setImagePath runs after
   * setImageVisible, so an empty path hides the image even when userImageVisible is true.
   */
  @Override
  public void bind(ProfileItemView object) {
    super.bind(object);
    object.setValueText(valueText.toString(object.getContext()));
    object.applySocialLabelStyle(manageSocialLabel);
    object.applyGreyStyle(greyValueText);
    object.applyTappableStyle(tappable);
    object.setArrowVisible(arrowVisible);
    object.setDescriptionVisible(showBottomText);
    object.setImageVisible(userImageVisible);
    object.setTopTextColor(topTextColor);
    object.setBottomTextColor(bottomTextColor);
    object.setDescriptionHidden(valueLabelHidden);
    object.setLabelVisible(showTopText);
    object.setLabelText(labelText.toString(object.getContext()));
    object.setImagePath(imagePath);
    object.setClickListener(clickListener);
  }

  @Override
  public void bind(ProfileItemView object, EpoxyModel<?> model) {
    // A model of another type falls back to a full bind. Otherwise only the setters whose field
    // differs from the old model run. Because the style setters act only on true, a change from
    // true to false reaches them but leaves the old style showing.
    if (!(model instanceof ProfileItemViewModel_)) {
      bind(object);
      return;
    }
    ProfileItemViewModel_ that = (ProfileItemViewModel_) model;
    super.bind(object);
    if ((valueText != null ? !valueText.equals(that.valueText) : that.valueText != null)) {
      object.setValueText(valueText.toString(object.getContext()));
    }
    if (manageSocialLabel != that.manageSocialLabel) {
      object.applySocialLabelStyle(manageSocialLabel);
    }
    if (greyValueText != that.greyValueText) {
      object.applyGreyStyle(greyValueText);
    }
    if (tappable != that.tappable) {
      object.applyTappableStyle(tappable);
    }
    if (arrowVisible != that.arrowVisible) {
      object.setArrowVisible(arrowVisible);
    }
    if ((showBottomText != null ? !showBottomText.equals(that.showBottomText) : that.showBottomText != null)) {
      object.setDescriptionVisible(showBottomText);
    }
    if (userImageVisible != that.userImageVisible) {
      object.setImageVisible(userImageVisible);
    }
    if (topTextColor != that.topTextColor) {
      object.setTopTextColor(topTextColor);
    }
    if (bottomTextColor != that.bottomTextColor) {
      object.setBottomTextColor(bottomTextColor);
    }
    if (valueLabelHidden != that.valueLabelHidden) {
      object.setDescriptionHidden(valueLabelHidden);
    }
    if ((showTopText != null ? !showTopText.equals(that.showTopText) : that.showTopText != null)) {
      object.setLabelVisible(showTopText);
    }
    if ((labelText != null ? !labelText.equals(that.labelText) : that.labelText != null)) {
      object.setLabelText(labelText.toString(object.getContext()));
    }
    if ((imagePath != null ? !imagePath.equals(that.imagePath) : that.imagePath != null)) {
      object.setImagePath(imagePath);
    }
    // Listeners are compared only as null or non-null, so a non-null listener that replaces
    // another is not set here.
    if ((clickListener == null) != (that.clickListener == null)) {
      object.setClickListener(clickListener);
    }
  }

  @Override
  public ProfileItemView buildView(ViewGroup parent) {
    ProfileItemView view = new ProfileItemView(parent.getContext());
    // The view is built in code with the full width of the parent and a height that wraps its
    // content.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void unbind(ProfileItemView object) {
    super.unbind(object);
    // Clears the row's click listener so a recycled view does not keep this model's listener.
    object.setClickListener(null);
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  /**
   * Overridden only to return this type, which keeps calls chainable.
   */
  @Override
  public ProfileItemViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ProfileItemViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  /**
   * The click and bound listeners count only by whether they are null, so models that differ only
   * in listener instances are equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ProfileItemViewModel_)) return false;
    if (!super.equals(o)) return false;
    ProfileItemViewModel_ that = (ProfileItemViewModel_) o;
    if ((boundListener_epoxyGeneratedModel == null) != (that.boundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((showBottomText != null ? !showBottomText.equals(that.showBottomText) : that.showBottomText != null)) {
      return false;
    }
    if ((showTopText != null ? !showTopText.equals(that.showTopText) : that.showTopText != null)) {
      return false;
    }
    if (arrowVisible != that.arrowVisible) {
      return false;
    }
    if (tappable != that.tappable) {
      return false;
    }
    if (bottomTextColor != that.bottomTextColor) {
      return false;
    }
    if (topTextColor != that.topTextColor) {
      return false;
    }
    if (greyValueText != that.greyValueText) {
      return false;
    }
    if (manageSocialLabel != that.manageSocialLabel) {
      return false;
    }
    if (userImageVisible != that.userImageVisible) {
      return false;
    }
    if ((imagePath != null ? !imagePath.equals(that.imagePath) : that.imagePath != null)) {
      return false;
    }
    if (valueLabelHidden != that.valueLabelHidden) {
      return false;
    }
    if ((labelText != null ? !labelText.equals(that.labelText) : that.labelText != null)) {
      return false;
    }
    if ((valueText != null ? !valueText.equals(that.valueText) : that.valueText != null)) {
      return false;
    }
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals: each listener adds only 1 or 0, so equal models get equal hashes.
    int result = super.hashCode();
    result = 31 * result + (boundListener_epoxyGeneratedModel != null ? 1 : 0);
    // 923521 = 31^4
    result = 923521 * result + (showBottomText != null ? showBottomText.hashCode() : 0);
    result = 31 * result + (showTopText != null ? showTopText.hashCode() : 0);
    result = 31 * result + (arrowVisible ? 1 : 0);
    result = 31 * result + (tappable ? 1 : 0);
    result = 31 * result + bottomTextColor;
    result = 31 * result + topTextColor;
    result = 31 * result + (greyValueText ? 1 : 0);
    result = 31 * result + (manageSocialLabel ? 1 : 0);
    result = 31 * result + (userImageVisible ? 1 : 0);
    result = 31 * result + (imagePath != null ? imagePath.hashCode() : 0);
    result = 31 * result + (valueLabelHidden ? 1 : 0);
    result = 31 * result + (labelText != null ? labelText.hashCode() : 0);
    result = 31 * result + (valueText != null ? valueText.hashCode() : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ProfileItemViewModel_{"
        + "showBottomText_Boolean=" + showBottomText
        + ", showTopText_Boolean=" + showTopText
        + ", isArrowVisible_Boolean=" + arrowVisible
        + ", isTappableItem_Boolean=" + tappable
        + ", bottomTextColor_Int=" + bottomTextColor
        + ", topTextColor_Int=" + topTextColor
        + ", isGreyValueText_Boolean=" + greyValueText
        + ", isManageSocialLabel_Boolean=" + manageSocialLabel
        + ", isUserImageVisible_Boolean=" + userImageVisible
        + ", imagePath_String=" + imagePath
        + ", isValueLabelTohide_Boolean=" + valueLabelHidden
        + ", labelText_StringAttributeData=" + labelText
        + ", valueText_StringAttributeData=" + valueText
        + ", clickListener_OnClickListener=" + clickListener
        + "}"
        + super.toString();
  }
}
