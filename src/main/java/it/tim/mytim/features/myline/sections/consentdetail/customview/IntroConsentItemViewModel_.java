/*
 * Epoxy model for the introduction row. It keeps the text in a StringAttributeData, builds the
 * view in code at full width and wrapped height, and copies the text into the view on bind. When
 * it rebinds over a previous model of the same class, it calls setContent only if the text
 * changed. equals and hashCode cover the text and whether a bound listener is present, so diffing
 * treats a row as changed only when one of these differs.
 */
package it.tim.mytim.features.myline.sections.consentdetail.customview;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.StringAttributeData;

public class IntroConsentItemViewModel_ extends EpoxyModel<IntroConsentItemView>
    implements GeneratedModel<IntroConsentItemView> {
  public OnModelBoundListener<IntroConsentItemViewModel_, IntroConsentItemView> boundListener;

  /**
   * Filled by setContent, and compared by value both in equals and in the partial bind.
   */
  public StringAttributeData content = new StringAttributeData(null);

  @Override
  public void bind(final IntroConsentItemView object) {
    super.bind(object);
    object.setContent(content.toString(object.getContext()));
  }

  @Override
  public void bind(final IntroConsentItemView object, EpoxyModel previousModel) {
    // A previous model of another class has nothing comparable, so a full bind is done instead.
    if (!(previousModel instanceof IntroConsentItemViewModel_)) {
      bind(object);
      return;
    }
    IntroConsentItemViewModel_ that = (IntroConsentItemViewModel_) previousModel;
    super.bind(object);
    if ((content != null ? !content.equals(that.content) : that.content != null)) {
      object.setContent(content.toString(object.getContext()));
    }
  }

  @Override
  public IntroConsentItemView buildView(ViewGroup parent) {
    IntroConsentItemView v = new IntroConsentItemView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  public IntroConsentItemViewModel_ setContent(CharSequence content) {
    // Called before the change so that edits made after the model joins a controller can be
    // caught.
    onMutation();
    this.content.setValue(content);
    return this;
  }

  @Override
  public void handlePostBind(IntroConsentItemView object, int position) {
    OnModelBoundListener<IntroConsentItemViewModel_, IntroConsentItemView> listener = boundListener;
    if (listener != null) {
      listener.onModelBound(this, object, position);
    }
    // Runs after the bound listener, so a listener that changes the model is reported here.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder epoxyHolder, IntroConsentItemView object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public IntroConsentItemViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public IntroConsentItemViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public void unbind(IntroConsentItemView object) {
    super.unbind(object);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Debug validation records the model's state when it is added; the pre-bind and post-bind
    // checks compare against that record.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof IntroConsentItemViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    IntroConsentItemViewModel_ that = (IntroConsentItemViewModel_) o;
    // Only the presence of a listener is compared, since listener instances give no useful
    // equality.
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((content != null ? !content.equals(that.content) : that.content != null)) {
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
    // The view is built in code by buildView, so there is no layout resource to return.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Takes every column when the list uses a grid.
    return totalSpanCount;
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public String toString() {
    return "IntroConsentItemViewModel_{"
        + "content_StringAttributeData=" + content
        + "}"
        + super.toString();
  }
}
