/*
 * Epoxy model for HorizontalFakeHeaderView with one nullable attribute, the spacer height. A full
 * bind passes height_Integer to the view. A bind against a previous model of the same class calls
 * setHeight only when the height changed. setHeight reports the change through onMutation. equals
 * and hashCode cover the height and whether a bound listener exists, so Epoxy's add-time and
 * bind-time checks notice a height changed after the model was added.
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

public class HorizontalFakeHeaderViewModel_ extends EpoxyModel<HorizontalFakeHeaderView>
    implements GeneratedModel<HorizontalFakeHeaderView>
{
  /**
   * Null makes the view's setHeight return early, leaving the spacer at whatever height it already
   * has.
   */
  @Nullable
  public Integer height_Integer = null;

  @Nullable
  public OnModelBoundListener<HorizontalFakeHeaderViewModel_, HorizontalFakeHeaderView> boundListener;

  @Override
  public void bind(final HorizontalFakeHeaderView object) {
    super.bind(object);
    object.setHeight(height_Integer);
  }

  @Override
  public void bind(final HorizontalFakeHeaderView object,
      EpoxyModel previousModel) {
    if (!(previousModel instanceof HorizontalFakeHeaderViewModel_)) {
      bind(object);
      return;
    }
    HorizontalFakeHeaderViewModel_ that = (HorizontalFakeHeaderViewModel_) previousModel;
    super.bind(object);
    // Null-safe inequality. Example: previous 40 and new 40 skip the call; previous null and new
    // 40 make it.
    if (height_Integer != null ? !height_Integer.equals(that.height_Integer) : that.height_Integer != null) {
      object.setHeight(height_Integer);
    }
  }

  @NonNull
  @Override
  public HorizontalFakeHeaderView buildView(@NonNull ViewGroup parent) {
    HorizontalFakeHeaderView view = new HorizontalFakeHeaderView(parent.getContext());
    // Full width with wrapped height, so the row's height follows the spacer's height.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void handlePostBind(@NonNull final HorizontalFakeHeaderView object, final int position) {
    OnModelBoundListener<HorizontalFakeHeaderViewModel_, HorizontalFakeHeaderView> listener = boundListener;
    if (listener != null) {
      listener.onModelBound(this, object, position);
    }
    // Runs after the listener so that a listener which changes the height is caught here.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(@NonNull final EpoxyViewHolder holder, @NonNull final HorizontalFakeHeaderView object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);  }

  @Override
  public int getSpanSize(int spanCount, int position, int itemCount) {
    return spanCount;
  }

  @Override
  public int getViewType() {
    return 0;
  }

  /**
   * onMutation runs before the assignment so Epoxy can flag a change made after the model was
   * added to a controller.
   */
  public HorizontalFakeHeaderViewModel_ setHeight(@Nullable Integer height) {
    onMutation();
    this.height_Integer = height;
    return this;
  }

  @Override
  public HorizontalFakeHeaderViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public HorizontalFakeHeaderViewModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public void unbind(HorizontalFakeHeaderView object) {
    super.unbind(object);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public int getDefaultLayout() {
    // The view is always created in buildView, so no layout resource exists.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public String toString() {
    return "HorizontalFakeHeaderViewModel_{"
        + "height_Integer=" + height_Integer
        + "}"
        + super.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof HorizontalFakeHeaderViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    HorizontalFakeHeaderViewModel_ that = (HorizontalFakeHeaderViewModel_) o;
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    // Integer.equals compares values, so two distinct Integer objects holding 40 count as equal.
    if (height_Integer != null ? !height_Integer.equals(that.height_Integer) : that.height_Integer != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 923521 * result + (height_Integer != null ? height_Integer.hashCode() : 0);
    return result;
  }
}
