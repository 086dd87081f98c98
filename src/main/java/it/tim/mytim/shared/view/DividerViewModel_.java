/*
 * Epoxy model for DividerView, which has no bindable attributes, so binding does only what
 * EpoxyModel.bind does. buildView creates the view in code, full width with wrapped height. equals
 * and hashCode add only one thing to the superclass state: whether a bound listener is set. addTo
 * records the model for debug validation, and handlePreBind and handlePostBind check that its
 * state has not changed since.
 */
package it.tim.mytim.shared.view;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;

public class DividerViewModel_ extends EpoxyModel<DividerView>
    implements GeneratedModel<DividerView>
{

  @Nullable
  public OnModelBoundListener<DividerViewModel_, DividerView> boundListener;

  @Override
  public void bind(final DividerView object) {
    super.bind(object);
  }

  @Override
  public void bind(final DividerView object,
      EpoxyModel previousModel) {
    // A previous model of another class gives nothing to diff against, so it takes a full bind;
    // here both paths end in super.bind.
    if (!(previousModel instanceof DividerViewModel_)) {
      bind(object);
      return;
    }
    super.bind(object);
  }

  @NonNull
  @Override
  public DividerView buildView(@NonNull ViewGroup parent) {
    DividerView view = new DividerView(parent.getContext());
    // MATCH_PARENT width makes the divider fill the row, while WRAP_CONTENT lets its height come
    // from the view's own measurement.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void handlePostBind(@NonNull final DividerView object, final int position) {
    // The listener runs before the check, so a listener that changes this model makes
    // validateStateHasNotChangedSinceAdded fail.
    OnModelBoundListener<DividerViewModel_, DividerView> listener = boundListener;
    if (listener != null) {
      listener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(@NonNull final EpoxyViewHolder holder, @NonNull final DividerView object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);  }

  @Override
  public int getSpanSize(int spanCount, int position, int itemCount) {
    // Returning spanCount makes the item span the whole row in a grid layout.
    return spanCount;
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public DividerViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public DividerViewModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public void unbind(DividerView object) {
    super.unbind(object);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public int getDefaultLayout() {
    // Views come from buildView, so there is no layout resource to return.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public String toString() {
    return "DividerViewModel_{"
        + "}"
        + super.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof DividerViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    DividerViewModel_ that = (DividerViewModel_) o;
    // Listeners are compared only by presence, so swapping one listener for another does not make
    // two models unequal.
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 29791 * result;
    return result;
  }
}
