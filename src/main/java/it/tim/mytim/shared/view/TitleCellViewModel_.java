/*
 * Epoxy model that builds a TitleCellView in code and carries five attributes for it: background
 * choice, maximum lines, integer text size, bottom divider and title. A full bind writes every
 * attribute in a fixed order. A bind with a previous model of the same class writes only the
 * attributes whose values differ. Setters call onMutation before writing, so changes made after
 * adding to a controller are caught. equals and hashCode, which Epoxy uses to diff models, cover
 * all five attributes plus whether a bound listener is set.
 */
package it.tim.mytim.shared.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.StringAttributeData;

public class TitleCellViewModel_ extends EpoxyModel<TitleCellView>
    implements GeneratedModel<TitleCellView> {
  public OnModelBoundListener<TitleCellViewModel_, TitleCellView> boundListener_epoxyGeneratedModel;
  /**
   * Defaults: background and divider off, null maxLines (the view then shows one line), null text
   * size (the view keeps its current size), and a title holding null.
   */
  public boolean whiteBackground_Boolean = false;
  public Integer maxLines_Integer = null;
  public Integer textViewSize_Integer = null;
  public boolean showBottomDivider_Boolean = false;
  public StringAttributeData title = new StringAttributeData(null);

  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException(
        "Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  @Override
  public TitleCellView buildView(ViewGroup parent) {
    TitleCellView animatableView = new TitleCellView(parent.getContext());
    animatableView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return animatableView;
  }

  @Override
  public void handlePostBind(TitleCellView object, int position) {
    OnModelBoundListener<TitleCellViewModel_, TitleCellView> listener = boundListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, TitleCellView object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(TitleCellView object) {
    super.bind(object);
    object.setTextViewSize(textViewSize_Integer);
    object.setDividerVisible(showBottomDivider_Boolean);
    object.setWhiteBackground(whiteBackground_Boolean);
    object.setMaxLines(maxLines_Integer);
    object.setTitle(title.toString(object.getContext()));
  }

  @Override
  public void bind(TitleCellView object, EpoxyModel previousModel) {
    // A previous model of another type gives nothing to compare against, so every attribute is
    // bound in full.
    if (!(previousModel instanceof TitleCellViewModel_)) {
      bind(object);
      return;
    }
    TitleCellViewModel_ that = (TitleCellViewModel_) previousModel;
    super.bind(object);
    // Each check mirrors equals. A textViewSize_Integer of 14 against a previous 14 skips the
    // call, while 14 against a previous null calls setTextViewSize(14).
    if (textViewSize_Integer != null ? !textViewSize_Integer.equals(that.textViewSize_Integer) : that.textViewSize_Integer != null) {
      object.setTextViewSize(textViewSize_Integer);
    }
    if (showBottomDivider_Boolean != that.showBottomDivider_Boolean) {
      object.setDividerVisible(showBottomDivider_Boolean);
    }
    if (whiteBackground_Boolean != that.whiteBackground_Boolean) {
      object.setWhiteBackground(whiteBackground_Boolean);
    }
    // A null maxLines_Integer against a previous 3 calls setMaxLines(null), which resets the view
    // to one line.
    if (maxLines_Integer != null ? !maxLines_Integer.equals(that.maxLines_Integer) : that.maxLines_Integer != null) {
      object.setMaxLines(maxLines_Integer);
    }
    if (title != null ? !title.equals(that.title) : that.title != null) {
      object.setTitle(title.toString(object.getContext()));
    }
  }

  public TitleCellViewModel_ setWhiteBackground(boolean whiteBackground_Boolean) {
    // onMutation comes before the write so that Epoxy can reject changes made after the model was
    // added to a controller.
    onMutation();
    this.whiteBackground_Boolean = whiteBackground_Boolean;
    return this;
  }

  public TitleCellViewModel_ setShowBottomDivider(boolean showBottomDivider_Boolean) {
    onMutation();
    this.showBottomDivider_Boolean = showBottomDivider_Boolean;
    return this;
  }

  public TitleCellViewModel_ setTitle(CharSequence title) {
    onMutation();
    this.title.setValue(title);
    return this;
  }

  @Override
  public TitleCellViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public TitleCellViewModel_ id(CharSequence key) {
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
    if (!(o instanceof TitleCellViewModel_)) return false;
    if (!super.equals(o)) return false;
    TitleCellViewModel_ that = (TitleCellViewModel_) o;
    // Only the presence of a listener is compared, not its identity, so replacing one listener
    // with another keeps two models equal.
    if ((boundListener_epoxyGeneratedModel == null) != (that.boundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (whiteBackground_Boolean != that.whiteBackground_Boolean) return false;
    if (maxLines_Integer != null ? !maxLines_Integer.equals(that.maxLines_Integer) : that.maxLines_Integer != null) {
      return false;
    }
    if (textViewSize_Integer != null ? !textViewSize_Integer.equals(that.textViewSize_Integer) : that.textViewSize_Integer != null) {
      return false;
    }
    if (showBottomDivider_Boolean != that.showBottomDivider_Boolean) return false;
    if (title != null ? !title.equals(that.title) : that.title != null) return false;

    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener_epoxyGeneratedModel != null ? 1 : 0);
    // The listener term is scaled by 31 to the fourth power, and each later field by 31, folded in
    // declaration order. With all defaults and no listener, every term here adds 0.
    result = 923521 * result + (whiteBackground_Boolean ? 1 : 0);
    result = 31 * result + (maxLines_Integer != null ? maxLines_Integer.hashCode() : 0);
    result = 31 * result + (textViewSize_Integer != null ? textViewSize_Integer.hashCode() : 0);
    result = 31 * result + (showBottomDivider_Boolean ? 1 : 0);
    result = 31 * result + (title != null ? title.hashCode() : 0);
    return result;
  }

  @Override
  public void unbind(TitleCellView object) {
    super.unbind(object);
  }

  @Override
  public String toString() {
    // Lists the five attributes, then appends the base EpoxyModel description.
    return "TitleCellViewModel_{"
        + "whiteBackground_Boolean=" + whiteBackground_Boolean
        + ", maxLines_Integer=" + maxLines_Integer
        + ", textViewSize_Integer=" + textViewSize_Integer
        + ", showBottomDivider_Boolean=" + showBottomDivider_Boolean
        + ", title_StringAttributeData=" + title
        + "}"
        + super.toString();
  }
}
