/*
 * Epoxy model that describes one OfferBundleItemView row and copies its attributes onto that view.
 * The fluent setters call onMutation before storing each value, and the view is built in code
 * instead of from a layout resource. bind applies every attribute, or only the changed ones when
 * the previous model is of the same type. handlePostBind then calls setProgressBar so the
 * indicator reflects the type, bundle type and progress just pushed. equals and hashCode cover the
 * same attributes, but compare listeners only by whether they are set.
 */
package it.tim.mytim.features.myline.sections.offerdetail.customview;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.StringAttributeData;

import it.tim.domain.models.dashboard.Clienti5GPlusType;

public class OfferBundleItemViewModel_ extends EpoxyModel<OfferBundleItemView>
    implements GeneratedModel<OfferBundleItemView> {
  /**
   * Called from handlePostBind after each bind; equals and hashCode only check whether it is set.
   */
  public OnModelBoundListener<OfferBundleItemViewModel_, OfferBundleItemView> boundListener;

  public String titleIcon = null;

  public Clienti5GPlusType clienti5GPlus = null;

  public String labelIcon = null;

  public int progressValue = 0;

  public String bundleType = null;

  /**
   * Holds the text; bind turns it into a string with the view's context, so the view gets that
   * string, not the raw CharSequence.
   */
  public StringAttributeData title = new StringAttributeData(null);

  public StringAttributeData description = new StringAttributeData(null);

  public StringAttributeData labelBundle = new StringAttributeData(null);

  public View.OnClickListener offerteEsteroMethodListener = null;

  @Override
  public void handlePostBind(OfferBundleItemView object, int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    // Validation runs after the bound listener, so a listener that changes the model during bind
    // is caught here.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // Must come after bind, because setProgressBar reads the type, bundle type and progress value
    // that bind has just stored on the view.
    object.setProgressBar();
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, OfferBundleItemView object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public OfferBundleItemView buildView(ViewGroup parent) {
    OfferBundleItemView view = new OfferBundleItemView(parent.getContext());
    // Every row fills the parent's width and wraps its own height.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void bind(OfferBundleItemView object, EpoxyModel<?> previousModel) {
    // With no previous model, or one of another type, nothing can be compared, so every attribute
    // is applied.
    if (!(previousModel instanceof OfferBundleItemViewModel_)) {
      bind(object);
      return;
    }
    OfferBundleItemViewModel_ that = (OfferBundleItemViewModel_) previousModel;
    // Calls the base bind directly, not bind(object), so only the attributes that differ below are
    // reapplied.
    super.bind(object);
    // Null-safe: the setter runs when exactly one side is null or the values are not equal, e.g.
    // "DATI" to null or "DATI" to "VOCE".
    if ((titleIcon != null ? !titleIcon.equals(that.titleIcon) : that.titleIcon != null)) {
      object.setTitleIcon(titleIcon);
    }
    if ((clienti5GPlus != null ? !clienti5GPlus.equals(that.clienti5GPlus) : that.clienti5GPlus != null)) {
      // Going from C5GPLUS to null still calls the setter, but the view ignores null, so it stays
      // C5GPLUS.
      object.setClienti5GPlus(clienti5GPlus);
    }
    if ((bundleType != null ? !bundleType.equals(that.bundleType) : that.bundleType != null)) {
      object.setBundleType(bundleType);
    }
    if ((labelIcon != null ? !labelIcon.equals(that.labelIcon) : that.labelIcon != null)) {
      object.setLabelIcon(labelIcon);
    }
    if ((title != null ? !title.equals(that.title) : that.title != null)) {
      object.setTitle(title.toString(object.getContext()));
    }
    // Only a change between set and unset is pushed; replacing one non-null listener with another
    // does not reach the view.
    if ((offerteEsteroMethodListener == null) != (that.offerteEsteroMethodListener == null)) {
      object.setOfferteEsteroMethodListener(offerteEsteroMethodListener);
    }
    if ((description != null ? !description.equals(that.description) : that.description != null)) {
      object.setDescription(description.toString(object.getContext()));
    }
    // A primitive compared by value, so 30 then 30 skips the call and the view keeps its stored
    // 30.
    if (progressValue != that.progressValue) {
      object.setProgressValue(progressValue);
    }
    if ((labelBundle != null ? !labelBundle.equals(that.labelBundle) : that.labelBundle != null)) {
      object.setLabelBundle(labelBundle.toString(object.getContext()));
    }
  }

  @Override
  public void bind(OfferBundleItemView object) {
    super.bind(object);
    // setTitleIcon and setTitle both set the title group's visibility, and setTitle runs later, so
    // it decides: a null icon hides the group, then the title "Dati" shows it again.
    object.setTitleIcon(titleIcon);
    object.setClienti5GPlus(clienti5GPlus);
    object.setBundleType(bundleType);
    object.setLabelIcon(labelIcon);
    object.setTitle(title.toString(object.getContext()));
    object.setOfferteEsteroMethodListener(offerteEsteroMethodListener);
    object.setDescription(description.toString(object.getContext()));
    // Only stores and sets the minutes bar; handlePostBind picks which indicator is visible.
    object.setProgressValue(progressValue);
    object.setLabelBundle(labelBundle.toString(object.getContext()));
  }

  public OfferBundleItemViewModel_ bundleType(String bundleType) {
    // onMutation runs before the field changes, so a model already added to a controller can be
    // flagged before it is altered.
    onMutation();
    this.bundleType = bundleType;
    return this;
  }

  public OfferBundleItemViewModel_ clienti5GPlus(Clienti5GPlusType clienti5GPlus) {
    onMutation();
    this.clienti5GPlus = clienti5GPlus;
    return this;
  }

  public OfferBundleItemViewModel_ description(CharSequence description) {
    onMutation();
    this.description.setValue(description);
    return this;
  }

  @Override
  public OfferBundleItemViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public OfferBundleItemViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  public OfferBundleItemViewModel_ labelBundle(CharSequence labelBundle) {
    onMutation();
    this.labelBundle.setValue(labelBundle);
    return this;
  }

  public OfferBundleItemViewModel_ labelIcon(String labelIcon) {
    onMutation();
    this.labelIcon = labelIcon;
    return this;
  }

  public OfferBundleItemViewModel_ offerteEsteroMethodListener(View.OnClickListener offerteEsteroMethodListener) {
    onMutation();
    this.offerteEsteroMethodListener = offerteEsteroMethodListener;
    return this;
  }

  public OfferBundleItemViewModel_ progressValue(int progressValue) {
    onMutation();
    this.progressValue = progressValue;
    return this;
  }

  public OfferBundleItemViewModel_ title(CharSequence title) {
    onMutation();
    this.title.setValue(title);
    return this;
  }

  public OfferBundleItemViewModel_ titleIcon(String titleIcon) {
    onMutation();
    this.titleIcon = titleIcon;
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after the base addTo, so the debug checks see the model once it is added.
    addWithDebugValidation(controller);
  }

  @Override
  public void unbind(OfferBundleItemView object) {
    super.unbind(object);
    object.setOfferteEsteroMethodListener(null);
  }

  @Override
  public int getDefaultLayout() {
    // Views come only from buildView, so asking for a layout resource always throws.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Takes the full span count, so in a grid each row spans every column.
    return totalSpanCount;
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public String toString() {
    return "OfferBundleItemViewModel_{"
        + "titleIcon_String=" + titleIcon
        + ", clienti5GPlus_Clienti5GPlusType=" + clienti5GPlus
        + ", labelIcon_String=" + labelIcon
        + ", progressValue_Int=" + progressValue
        + ", bundleType_String=" + bundleType
        + ", title_StringAttributeData=" + title
        + ", description_StringAttributeData=" + description
        + ", labelBundle_StringAttributeData=" + labelBundle
        + ", offerteEsteroMethodListener_OnClickListener=" + offerteEsteroMethodListener
        + "}"
        + super.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof OfferBundleItemViewModel_)) return false;
    if (!super.equals(o)) return false;
    OfferBundleItemViewModel_ that = (OfferBundleItemViewModel_) o;
    // Listeners count only as present or absent, so two models with different non-null listeners
    // are equal.
    if ((boundListener == null) != (that.boundListener == null)) return false;
    if ((titleIcon != null ? !titleIcon.equals(that.titleIcon) : that.titleIcon != null)) return false;
    if ((clienti5GPlus != null ? !clienti5GPlus.equals(that.clienti5GPlus) : that.clienti5GPlus != null)) return false;
    if ((labelIcon != null ? !labelIcon.equals(that.labelIcon) : that.labelIcon != null)) return false;
    if (progressValue != that.progressValue) return false;
    if ((bundleType != null ? !bundleType.equals(that.bundleType) : that.bundleType != null)) return false;
    if ((title != null ? !title.equals(that.title) : that.title != null)) return false;
    if ((description != null ? !description.equals(that.description) : that.description != null)) return false;
    if ((labelBundle != null ? !labelBundle.equals(that.labelBundle) : that.labelBundle != null)) return false;
    if ((offerteEsteroMethodListener == null) != (that.offerteEsteroMethodListener == null)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Counts 1 or 0 for presence, matching the presence-only check in equals.
    result = 31 * result + (boundListener != null ? 1 : 0);
    // three further slots that always hash to 0
    result = 31 * 31 * 31 * result;
    result = 31 * result + (titleIcon != null ? titleIcon.hashCode() : 0);
    result = 31 * result + (clienti5GPlus != null ? clienti5GPlus.hashCode() : 0);
    result = 31 * result + (labelIcon != null ? labelIcon.hashCode() : 0);
    // Added as it is, e.g. 31 * result + 40 for a progress of 40.
    result = 31 * result + progressValue;
    result = 31 * result + (bundleType != null ? bundleType.hashCode() : 0);
    result = 31 * result + (title != null ? title.hashCode() : 0);
    result = 31 * result + (description != null ? description.hashCode() : 0);
    result = 31 * result + (labelBundle != null ? labelBundle.hashCode() : 0);
    // Presence only, like equals, so equal models with different listeners still hash the same.
    result = 31 * result + (offerteEsteroMethodListener != null ? 1 : 0);
    return result;
  }
}
