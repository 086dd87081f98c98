/*
 * Epoxy model that builds a TitleCellProfileView in code and pushes a single title attribute into
 * it. After the controller adds the model, Epoxy checks that it is not mutated before or during
 * bind; bind then writes the title. When the previous model has the same class, bind rewrites the
 * title only if it differs. equals and hashCode, which Epoxy uses to diff models, cover the title
 * and whether a bound listener is present.
 */
package it.tim.mytim.shared.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.StringAttributeData;

public class TitleCellProfileViewModel_ extends EpoxyModel<TitleCellProfileView>
    implements GeneratedModel<TitleCellProfileView> {
  public OnModelBoundListener<TitleCellProfileViewModel_, TitleCellProfileView> boundListener_epoxyGeneratedModel;
  /**
   * Starts with a null value. bind converts it to a string with the view's context before passing
   * it to setTitle.
   */
  public StringAttributeData title = new StringAttributeData(null);

  @Override
  public int getDefaultLayout() {
    // The view is created in buildView, so no layout resource exists to return.
    throw new UnsupportedOperationException(
        "Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returning the full span count makes the cell take a whole row in a grid layout.
    return totalSpanCount;
  }

  @Override
  public TitleCellProfileView buildView(ViewGroup parent) {
    // Full width and content height, with margin-capable params, so the cell stretches across the
    // list.
    TitleCellProfileView animatableView = new TitleCellProfileView(parent.getContext());
    animatableView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return animatableView;
  }

  @Override
  public void handlePostBind(TitleCellProfileView object, int position) {
    OnModelBoundListener<TitleCellProfileViewModel_, TitleCellProfileView> listener = boundListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.onModelBound(this, object, position);
    }
    // Runs after the bound listener so that any change the listener makes to this model during
    // bind is detected.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, TitleCellProfileView object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(TitleCellProfileView object) {
    super.bind(object);
    object.setTitle(title.toString(object.getContext()));
  }

  @Override
  public void bind(TitleCellProfileView object, EpoxyModel previousModel) {
    // A previous model of another type gives nothing to compare against, so every attribute is
    // bound in full.
    if (!(previousModel instanceof TitleCellProfileViewModel_)) {
      bind(object);
      return;
    }
    TitleCellProfileViewModel_ that = (TitleCellProfileViewModel_) previousModel;
    super.bind(object);
    if (title != null ? !title.equals(that.title) : that.title != null) {
      object.setTitle(title.toString(object.getContext()));
    }
  }

  public TitleCellProfileViewModel_ setTitle(CharSequence title) {
    // onMutation comes before the write so that Epoxy can reject changes made after the model was
    // added to a controller.
    onMutation();
    this.title.setValue(title);
    return this;
  }

  @Override
  public TitleCellProfileViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public TitleCellProfileViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof TitleCellProfileViewModel_)) return false;
    if (!super.equals(o)) return false;
    TitleCellProfileViewModel_ that = (TitleCellProfileViewModel_) o;
    // Only the presence of a listener is compared, not its identity, so replacing one listener
    // with another keeps two models equal.
    if ((boundListener_epoxyGeneratedModel == null) != (that.boundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (title != null ? !title.equals(that.title) : that.title != null) return false;

    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener_epoxyGeneratedModel != null ? 1 : 0);
    // 923521 is 31 to the fourth power, used as this field's multiplier in the hash.
    result = 923521 * result + (title != null ? title.hashCode() : 0);
    return result;
  }

  @Override
  public void unbind(TitleCellProfileView object) {
    super.unbind(object);
  }

  @Override
  public String toString() {
    return "TitleCellProfileViewModel_{"
        + "title_StringAttributeData=" + title
        + "}"
        + super.toString();
  }
}
