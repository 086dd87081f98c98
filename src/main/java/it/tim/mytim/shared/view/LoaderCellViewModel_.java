/*
 * Describes one loader cell for an Epoxy list: buildView creates a LoaderCellView in code, full
 * width with wrapped height, and bind adds nothing to the base class because the model carries no
 * attributes. Through addTo and the pre- and post-bind hooks, Epoxy checks that the model's
 * hashCode has not changed between adding it to a controller and binding it. Equality and hashing
 * look only at whether boundListener is set.
 */
package it.tim.mytim.shared.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;

public class LoaderCellViewModel_ extends EpoxyModel<LoaderCellView> implements GeneratedModel<LoaderCellView> {

  /**
   * Called from handlePostBind after each bind with the model, the view and the adapter position;
   * equality checks only whether it is set, not which listener it is.
   */
  public OnModelBoundListener<LoaderCellViewModel_, LoaderCellView> boundListener;

  @Override
  public void bind(final LoaderCellView object) {
    super.bind(object);
  }

  @SuppressWarnings({"unchecked", "EqualsReplaceableByObjectsCall"})
  @Override
  public void bind(final LoaderCellView object,
      EpoxyModel previousModel) {
    // With no attributes to compare, both branches end in a plain base bind; the type check only
    // sends a previous model of another type through bind(object).
    if (!(previousModel instanceof LoaderCellViewModel_)) {
      bind(object);
      return;
    }
    super.bind(object);
  }

  @Override
  public LoaderCellView buildView(ViewGroup parent) {
    LoaderCellView mView = new LoaderCellView(parent.getContext());
    mView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return mView;
  }

  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public void handlePostBind(final LoaderCellView object, int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final LoaderCellView object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public int getViewType() {
    // Zero makes Epoxy derive the view type from the model class, so getDefaultLayout is never
    // needed.
    return 0;
  }

  @Override
  public int getSpanSize(int width, int height, int position) {
    // Returns the first argument, which Epoxy passes as the total span count, so the loader fills
    // a whole grid row.
    return width;
  }

  @Override
  public LoaderCellViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public LoaderCellViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public void unbind(LoaderCellView object) {
    super.unbind(object);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof LoaderCellViewModel_)) return false;
    if (!super.equals(o)) return false;
    LoaderCellViewModel_ that = (LoaderCellViewModel_) o;
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    // Multiplies by 31^3 = 29791; with a listener set and a base hash h the result is (31h + 1) *
    // 29791, and int overflow simply wraps.
    result = 31 * 31 * 31 * result;
    return result;
  }

  @Override
  public String toString() {
    return "LoaderCellViewModel_{"
        + "}"
        + super.toString();
  }
}
