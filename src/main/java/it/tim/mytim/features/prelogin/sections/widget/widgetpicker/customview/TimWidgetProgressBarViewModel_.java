/*
 * Describes one full-width progress-bar row for an Epoxy list: it holds a progress value and a
 * seek-bar listener, creates the TimWidgetProgressBarView in code, and pushes both values onto the
 * view when bound. Setters call onMutation before writing, and handlePreBind and handlePostBind
 * check that the model did not change between being added and being bound, or during the bind.
 * equals and hashCode compare the listeners only by whether they are null, so swapping one
 * non-null listener for another does not make two models differ.
 */
package it.tim.mytim.features.prelogin.sections.widget.widgetpicker.customview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;

public class TimWidgetProgressBarViewModel_ extends EpoxyModel<TimWidgetProgressBarView>
    implements GeneratedModel<TimWidgetProgressBarView> {
  /**
   * Optional hook run from handlePostBind after every bind; only whether it is null takes part in
   * equals and hashCode.
   */
  public OnModelBoundListener<TimWidgetProgressBarViewModel_, TimWidgetProgressBarView> onModelBoundListener_epoxyGeneratedModel;

  public int progress = 0;

  public TimWidgetProgressBarView.TimWidgetProgressBarViewListener seekBarChangeListener = null;

  public TimWidgetProgressBarViewModel_() {
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  public TimWidgetProgressBarViewModel_ setProgress(int progress) {
    // onMutation runs before the field changes so Epoxy can flag a change made after the model was
    // added to a controller.
    onMutation();
    this.progress = progress;
    return this;
  }

  public TimWidgetProgressBarViewModel_ setSeekBarChangeListener(TimWidgetProgressBarView.TimWidgetProgressBarViewListener seekBarChangeListener) {
    onMutation();
    this.seekBarChangeListener = seekBarChangeListener;
    return this;
  }

  @NonNull
  @Override
  public TimWidgetProgressBarViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @NonNull
  @Override
  public TimWidgetProgressBarViewModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public TimWidgetProgressBarView buildView(@NonNull ViewGroup parent) {
    TimWidgetProgressBarView view = new TimWidgetProgressBarView(parent.getContext());
    // Width fills the parent and height wraps the content; the params are set here because no
    // layout resource is used for this view.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void bind(TimWidgetProgressBarView object) {
    super.bind(object);
    object.setProgress(progress);
    object.setSeekBarChangeListener(seekBarChangeListener);
  }

  @Override
  public void bind(TimWidgetProgressBarView object, EpoxyModel previousModel) {
    // When the previous model is of another type there is nothing to diff against, so a full bind
    // sets both values.
    if (!(previousModel instanceof TimWidgetProgressBarViewModel_)) {
      bind(object);
      return;
    }
    TimWidgetProgressBarViewModel_ that = (TimWidgetProgressBarViewModel_) previousModel;
    super.bind(object);
    // Only changed fields are pushed: going from progress 40 to 40 skips setProgress, while 40 to
    // 55 calls it.
    if (progress != that.progress) {
      object.setProgress(progress);
    }
    // The listener is set again only when it flips between null and non-null, matching how equals
    // treats it.
    if ((seekBarChangeListener == null) != (that.seekBarChangeListener == null)) {
      object.setSeekBarChangeListener(seekBarChangeListener);
    }
  }

  @Override
  public void unbind(TimWidgetProgressBarView object) {
    super.unbind(object);
    // Clearing the listener stops a recycled view from reporting seek-bar changes to the model it
    // showed before.
    object.setSeekBarChangeListener(null);
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returning the total span count makes the row take the whole width of a grid, for example
    // both spans in a 2-column layout.
    return totalSpanCount;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof TimWidgetProgressBarViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    TimWidgetProgressBarViewModel_ that = (TimWidgetProgressBarViewModel_) o;
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (progress != that.progress) {
      return false;
    }
    if ((seekBarChangeListener == null) != (that.seekBarChangeListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    // 923521 == 31^4
    result = 923521 * result + progress;
    result = 31 * result + (seekBarChangeListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "TimWidgetProgressBarViewModel_{" +
        "progress_Int=" + progress +
        ", seekBarChangeListener_TimWidgetProgressBarViewListener=" + seekBarChangeListener +
        "}" + super.toString();
  }

  @Override
  public int getDefaultLayout() {
    // Views come from buildView, so there is no layout id to report.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public void handlePostBind(final TimWidgetProgressBarView object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // The bound listener runs first, then the check that the model was not changed while binding.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final TimWidgetProgressBarView object,
                            final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }
}
