/*
 * Supplies one full-width row of a RecyclerView list that shows a single piece of text in a
 * LineConsentItemView built in code rather than from a layout resource. The text is stored in the
 * content holder by setContent and resolved against the view's context when the row is bound. When
 * a previous model is given, bind rewrites the text only if it changed. equals and hashCode cover
 * the text and whether a bound listener is set, which lets the list tell changed rows from
 * unchanged ones. The pre-bind and post-bind hooks check that the model was not changed after it
 * was added to a controller.
 */
package it.tim.mytim.features.myline.sections.consentdetail.customview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.StringAttributeData;

public class LineConsentItemViewModel_ extends EpoxyModel<LineConsentItemView>
    implements GeneratedModel<LineConsentItemView> {
  public OnModelBoundListener<LineConsentItemViewModel_, LineConsentItemView> boundListener;

  /**
   * Starts with a null value; setContent changes this same holder, and bind turns it into a String
   * using the view's context, so resource-backed text resolves per view.
   */
  public StringAttributeData content = new StringAttributeData(null);

  @Override
  public void bind(@NonNull final LineConsentItemView object) {
    super.bind(object);

    object.setContent(content.toString(object.getContext()));
  }

  @Override
  public void bind(@NonNull final LineConsentItemView object,
      @NonNull EpoxyModel<?> previousModel) {
    if (!(previousModel instanceof LineConsentItemViewModel_)) {
      bind(object);
      return;
    }
    LineConsentItemViewModel_ that = (LineConsentItemViewModel_) previousModel;
    super.bind(object);

    // Skips setContent when both models hold equal text, so rebinding an unchanged row does not
    // reset the view.
    if (this.content != null ? !this.content.equals(that.content) : that.content != null) {
      object.setContent(content.toString(object.getContext()));
    }
  }

  @Override
  public LineConsentItemView buildView(ViewGroup parent) {
    LineConsentItemView view = new LineConsentItemView(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  /**
   * The text to display for the content.
   */
  public LineConsentItemViewModel_ setContent(CharSequence content) {
    // Runs before the value changes so that changing a model already added to a controller is
    // caught.
    onMutation();
    this.content.setValue(content);
    return this;
  }

  @Override
  public void handlePostBind(@NonNull final LineConsentItemView object, int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    // The listener runs before this check, so a listener that changes the model makes the check
    // fail.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(@NonNull final EpoxyViewHolder holder,
      @NonNull final LineConsentItemView object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returning the total span count makes the row take the full width of a grid.
    return totalSpanCount;
  }

  @Override
  public LineConsentItemViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public LineConsentItemViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public void unbind(LineConsentItemView object) {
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
    if (!(o instanceof LineConsentItemViewModel_)) return false;
    if (!super.equals(o)) return false;
    LineConsentItemViewModel_ that = (LineConsentItemViewModel_) o;
    // Only whether a listener is present is compared, so replacing one listener with another does
    // not count as a change.
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if (this.content != null ? !this.content.equals(that.content) : that.content != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    // 923521 == 31^4
    result = 923521 * result + (content != null ? content.hashCode() : 0);
    return result;
  }

  @Override
  public int getDefaultLayout() {
    // The view comes from buildView, so there is no layout resource to return.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public String toString() {
    return "LineConsentItemViewModel_{"
        + "content_StringAttributeData=" + content
        + "}"
        + super.toString();
  }
}
