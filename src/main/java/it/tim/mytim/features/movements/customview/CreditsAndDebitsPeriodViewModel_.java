/*
 * Epoxy model for CreditsAndDebitsPeriodView with a single optional field, period. setPeriod
 * records the change through onMutation and bind writes the period into the view. The diff bind
 * writes it only when it differs from the previously bound model. equals and hashCode cover the
 * period and whether a bound listener is set, which is what Epoxy compares to decide whether the
 * row changed.
 */
package it.tim.mytim.features.movements.customview;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;

public class CreditsAndDebitsPeriodViewModel_ extends EpoxyModel<CreditsAndDebitsPeriodView>
    implements GeneratedModel<CreditsAndDebitsPeriodView> {
  public OnModelBoundListener<CreditsAndDebitsPeriodViewModel_, CreditsAndDebitsPeriodView> listener;

  /**
   * Null is allowed, and the view turns a value that fails its check into empty text.
   */
  public String period = null;

  public CreditsAndDebitsPeriodViewModel_() {
  }

  @Override
  public void bind(final CreditsAndDebitsPeriodView object) {
    super.bind(object);
    object.setPeriod(period);
  }

  @Override
  public void bind(final CreditsAndDebitsPeriodView object, EpoxyModel previousModel) {
    if (!(previousModel instanceof CreditsAndDebitsPeriodViewModel_)) {
      bind(object);
      return;
    }
    CreditsAndDebitsPeriodViewModel_ that = (CreditsAndDebitsPeriodViewModel_) previousModel;
    super.bind(object);
    if ((period == null) != (that.period == null)) {
      object.setPeriod(period);
    } else if (period != null && !period.equals(that.period)) {
      object.setPeriod(period);
    }
  }

  @Override
  public CreditsAndDebitsPeriodView buildView(ViewGroup parent) {
    // Built in code with full width and wrapped height because the model has no layout resource.
    CreditsAndDebitsPeriodView v = new CreditsAndDebitsPeriodView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePostBind(final CreditsAndDebitsPeriodView object, int position) {
    if (listener != null) {
      listener.onModelBound(this, object, position);
    }
    // Runs after the listener, so a change made inside onModelBound is also caught.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CreditsAndDebitsPeriodView object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public CreditsAndDebitsPeriodViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CreditsAndDebitsPeriodViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  public CreditsAndDebitsPeriodViewModel_ setPeriod(String period) {
    this.onMutation();
    this.period = period;
    return this;
  }

  @Override
  public void unbind(CreditsAndDebitsPeriodView object) {
    super.unbind(object);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof CreditsAndDebitsPeriodViewModel_)) return false;
    if (!super.equals(o)) return false;
    CreditsAndDebitsPeriodViewModel_ that = (CreditsAndDebitsPeriodViewModel_) o;
    if ((listener == null) != (that.listener == null)) return false;
    if ((period != null ? !period.equals(that.period) : that.period != null)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (listener != null ? 1 : 0);
    // 923521 is 31 to the fourth power.
    result = 923521 * result + (period != null ? period.hashCode() : 0);
    return result;
  }

  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public String toString() {
    return "CreditsAndDebitsPeriodViewModel_{"
        + "period_String=" + period
        + "}"
        + super.toString();
  }
}
