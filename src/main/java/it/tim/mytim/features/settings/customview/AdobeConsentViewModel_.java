/*
 * An Epoxy model that describes one AdobeConsentView row. It holds a required consent status and
 * an optional checked-change listener, builds the view in code, and pushes both values into the
 * view on bind. Epoxy's diffing compares the listener only by whether it is present. As a result,
 * equals, hashCode and the partial bind all treat one non-null listener as the same as any other.
 */
package it.tim.mytim.features.settings.customview;

import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;

import it.tim.domain.models.legal.profiling.AdobeConsentsStatus;

import java.util.BitSet;

public class AdobeConsentViewModel_ extends EpoxyModel<AdobeConsentView>
    implements GeneratedModel<AdobeConsentView> {
  /**
   * Bit 0 is set by isAgreeChecked(...) and checked in addTo; no other bit is read here.
   */
  public final BitSet assignedFlags = new BitSet(2);
  public OnModelBoundListener<AdobeConsentViewModel_, AdobeConsentView> onBindListener;
  /**
   * Passed to AdobeConsentView.setConsentStatus on each full bind, and on each partial bind where
   * it differs. The setter never stores null.
   */
  public AdobeConsentsStatus isAgreeChecked;

  public RadioGroup.OnCheckedChangeListener onCheckedChanged = null;

  /**
   * The required-value check runs after the model has been added to the controller. A model whose
   * isAgreeChecked(...) was never called therefore fails here with IllegalStateException.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!assignedFlags.get(0)) {
      throw new IllegalStateException("A value is required for isAgreeChecked");
    }
  }

  @Override
  public void bind(AdobeConsentView object) {
    super.bind(object);
    // The status is applied before the listener. A listener is attached only after the buttons
    // reflect the model.
    object.setConsentStatus(this.isAgreeChecked);
    object.setCheckedChangeListener(this.onCheckedChanged);
  }

  /**
   * This partial bind re-applies only what changed against the previous model of this class. For
   * example, going from ACCEPTED to ACCEPTED skips setConsentStatus. If one non-null listener is
   * replaced by another, the new listener is not applied here. Any other previous model type falls
   * back to a full bind.
   */
  @Override
  public void bind(AdobeConsentView object, EpoxyModel previousModel) {
    if (!(previousModel instanceof AdobeConsentViewModel_)) {
      bind(object);
      return;
    }
    AdobeConsentViewModel_ that = (AdobeConsentViewModel_) previousModel;
    super.bind(object);
    if ((this.isAgreeChecked != null ? !this.isAgreeChecked.equals(that.isAgreeChecked) : that.isAgreeChecked != null)) {
      object.setConsentStatus(this.isAgreeChecked);
    }
    if ((onCheckedChanged == null) != (that.onCheckedChanged == null)) {
      object.setCheckedChangeListener(this.onCheckedChanged);
    }
  }

  @Override
  public AdobeConsentView buildView(ViewGroup parent) {
    // The view is created in code at full width and content height, which is why getDefaultLayout
    // below throws.
    AdobeConsentView v = new AdobeConsentView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  /**
   * The bound listener runs first, then Epoxy checks that neither the listener nor the bind
   * changed the model's state.
   */
  @Override
  public void handlePostBind(final AdobeConsentView object, int position) {
    if (onBindListener != null) {
      onBindListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final AdobeConsentView object, final int position) {
    // This fails if the model was changed after being added to the controller and before binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public AdobeConsentViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public AdobeConsentViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  /**
   * Null is rejected, so any status that reaches the view through this setter is non-null.
   * onMutation is called before the field changes so that Epoxy can react to changes of an already
   * added model.
   */
  public AdobeConsentViewModel_ isAgreeChecked(AdobeConsentsStatus isAgreeChecked) {
    if (isAgreeChecked == null) {
      throw new IllegalArgumentException("isAgreeChecked cannot be null");
    }
    this.assignedFlags.set(0);
    onMutation();
    this.isAgreeChecked = isAgreeChecked;
    return this;
  }


  /**
   * Null is accepted and leaves the group without a listener on bind.
   */
  public AdobeConsentViewModel_ onCheckedChanged(
      RadioGroup.OnCheckedChangeListener onCheckedChanged) {
    onMutation();
    this.onCheckedChanged = onCheckedChanged;
    return this;
  }

  @Override
  public void unbind(AdobeConsentView object) {
    super.unbind(object);
    // The listener is cleared so that a recycled view stops reporting changes to this model's
    // listener.
    object.setCheckedChangeListener(null);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof AdobeConsentViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    AdobeConsentViewModel_ that = (AdobeConsentViewModel_) o;
    if ((onBindListener == null) != (that.onBindListener == null)) {
      return false;
    }
    if (isAgreeChecked != null ? !isAgreeChecked.equals(that.isAgreeChecked) : that.isAgreeChecked != null) {
      return false;
    }
    if ((onCheckedChanged == null) != (that.onCheckedChanged == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onBindListener != null ? 1 : 0);
    // 923521 is 31 to the fourth power. Like the other terms, the listeners add only 1 or 0, so
    // the hash matches equals, which compares them by presence.
    result = 923521 * result + (isAgreeChecked != null ? isAgreeChecked.hashCode() : 0);
    result = 31 * result + (onCheckedChanged != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AdobeConsentViewModel_{"
        + "isAgreeChecked_AdobeConsentsStatus=" + isAgreeChecked
        + ", onCheckedChanged_OnCheckedChangeListener=" + onCheckedChanged
        + "}"
        + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returning the full span count makes the row take the whole width in a grid.
    return totalSpanCount;
  }

  @Override
  public int getViewType() {
    return 0;
  }
}
