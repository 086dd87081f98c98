/*
 * Epoxy model for a heading row. It holds title and subtitle text, which bind copies onto a
 * FwaTopUpTitleItemView created in buildView. Both texts are optional: each StringAttributeData
 * starts from a null default, and addTo adds no required-value check. Equality and hash use the
 * two texts, so Epoxy treats a heading as changed when its words or its id differ.
 */
package it.tim.mytim.features.movements.sections.historytopup.customview;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.StringAttributeData;

public class FwaTopUpTitleItemViewModel_ extends EpoxyModel<FwaTopUpTitleItemView> implements GeneratedModel<FwaTopUpTitleItemView> {
  public OnModelBoundListener<FwaTopUpTitleItemViewModel_, FwaTopUpTitleItemView> boundListener;

  /**
   * Each text is built with a null default; bind resolves it to a CharSequence using the view's
   * context.
   */
  public StringAttributeData txtTitle = new StringAttributeData(null);
  public StringAttributeData txtSubTitle = new StringAttributeData(null);

  public FwaTopUpTitleItemViewModel_ setTxtTitle(CharSequence txtTitle) {
    this.onMutation();
    this.txtTitle.setValue(txtTitle);
    return this;
  }

  /**
   * Unlike the entry model's date setter, this setter has no null check.
   */
  public FwaTopUpTitleItemViewModel_ setTxtSubTitle(CharSequence txtSubTitle) {
    this.onMutation();
    this.txtSubTitle.setValue(txtSubTitle);
    return this;
  }

  @Override
  public void bind(FwaTopUpTitleItemView object) {
    super.bind(object);
    object.setTxtTitle(txtTitle.toString(object.getContext()));
    object.setTxtSubTitle(txtSubTitle.toString(object.getContext()));
  }

  /**
   * Diff bind: only a text that differs from the previous model is pushed, and each view setter
   * refreshes the content description itself.
   */
  @Override
  public void bind(FwaTopUpTitleItemView object, EpoxyModel previousModel) {
    if (!(previousModel instanceof FwaTopUpTitleItemViewModel_)) {
      bind(object);
      return;
    }
    FwaTopUpTitleItemViewModel_ that = (FwaTopUpTitleItemViewModel_) previousModel;
    super.bind(object);
    if (txtTitle != null ? !txtTitle.equals(that.txtTitle) : that.txtTitle != null) {
      object.setTxtTitle(txtTitle.toString(object.getContext()));
    }
    if (txtSubTitle != null ? !txtSubTitle.equals(that.txtSubTitle) : that.txtSubTitle != null) {
      object.setTxtSubTitle(txtSubTitle.toString(object.getContext()));
    }
  }

  @Override
  public FwaTopUpTitleItemViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  /**
   * No required values here, so adding never throws because a field is missing.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof FwaTopUpTitleItemViewModel_)) return false;
    if (!super.equals(o)) return false;
    FwaTopUpTitleItemViewModel_ that = (FwaTopUpTitleItemViewModel_) o;
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if (txtTitle != null ? !txtTitle.equals(that.txtTitle) : that.txtTitle != null) {
      return false;
    }
    if (txtSubTitle != null ? !txtSubTitle.equals(that.txtSubTitle) : that.txtSubTitle != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    // 923521 is 31 to the fourth power; the step mixes txtTitle into the hash.
    result = 923521 * result + (txtTitle != null ? txtTitle.hashCode() : 0);
    result = 31 * result + (txtSubTitle != null ? txtSubTitle.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "FwaTopUpTitleItemViewModel_{"
        + "txtTitle_StringAttributeData=" + txtTitle
        + ", txtSubTitle_StringAttributeData=" + txtSubTitle
        + "}"
        + super.toString();
  }

  /**
   * Nothing to clear, because this model sets no listeners on the view.
   */
  @Override
  public void unbind(FwaTopUpTitleItemView object) {
    super.unbind(object);
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * A heading spans every column of a grid.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  @Override
  public FwaTopUpTitleItemView buildView(ViewGroup parent) {
    // Full list width, with the height following the text.
    FwaTopUpTitleItemView view = new FwaTopUpTitleItemView(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  /**
   * Calls the optional bound listener, then fails if the model was changed during bind.
   */
  @Override
  public void handlePostBind(FwaTopUpTitleItemView object, int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Fails if the model changed between addTo and binding.
   */
  @Override
  public void handlePreBind(EpoxyViewHolder holder, FwaTopUpTitleItemView object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public FwaTopUpTitleItemViewModel_ id(CharSequence id) {
    super.id(id);
    return this;
  }
}
