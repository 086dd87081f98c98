/*
 * An Epoxy model for one accordion row: it stores the title and detail strings, builds the view in
 * code and pushes the strings into the view on bind. Both strings are required. Their setters
 * reject null and record in assignedFlags which values were set, and addTo refuses the model until
 * both are present. When a previous model of this type is given, only the strings that differ are
 * pushed again. After every bind the click listener is attached, so each bound row reacts to taps.
 */
package it.tim.mytim.features.myline.sections.profiledetail.customview;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.StringAttributeData;

import java.util.BitSet;

public class AccordionItemViewModel_ extends EpoxyModel<AccordionItemView>
    implements GeneratedModel<AccordionItemView> {
  public OnModelBoundListener<AccordionItemViewModel_, AccordionItemView> boundListener;

  /**
   * Bit 0 marks the title as set and bit 1 the detail; addTo checks both bits.
   */
  public final BitSet assignedFlags = new BitSet(2);

  public StringAttributeData titleAccordion = new StringAttributeData();
  public StringAttributeData accordionDetail = new StringAttributeData();

  public AccordionItemViewModel_ setAccordionDetail(CharSequence accordionDetail) {
    // onMutation lets Epoxy report changes made after the model was added to a controller. The
    // flag is set before the null check, so a rejected null still marks the detail as assigned.
    onMutation();
    assignedFlags.set(1);
    if (accordionDetail == null) {
      throw new IllegalArgumentException("accordionDetail cannot be null");
    }
    this.accordionDetail.setValue(accordionDetail);
    return this ;
  }

  @Override
  public void bind(final AccordionItemView object) {
    super.bind(object);
    // The detail is set before the title. StringAttributeData.toString resolves the stored value
    // against the view's context.
    object.setAccordionDetail(accordionDetail.toString(object.getContext()));
    object.setTitleAccordion(titleAccordion.toString(object.getContext()));
  }

  @Override
  public void bind(final AccordionItemView object, EpoxyModel<?> previousModel) {
    // Any other kind of previous model gives no baseline to compare against, so every field is
    // bound.
    if (!(previousModel instanceof AccordionItemViewModel_)) {
      bind(object);
      return;
    }
    AccordionItemViewModel_ that = (AccordionItemViewModel_) previousModel;
    super.bind(object);
    if (accordionDetail != null ? !accordionDetail.equals(that.accordionDetail) : that.accordionDetail != null) {
      object.setAccordionDetail(this.accordionDetail.toString(object.getContext()));
    }
    if (titleAccordion != null ? !titleAccordion.equals(that.titleAccordion) : that.titleAccordion != null) {
      object.setTitleAccordion(this.titleAccordion.toString(object.getContext()));
    }
  }

  @Override
  public AccordionItemView buildView(final ViewGroup parent) {
    AccordionItemView object = new AccordionItemView(parent.getContext());
    object.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return object;
  }

  @Override
  public void handlePostBind(final AccordionItemView object, int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    // The bound listener runs before this check, so it must not change the model or the check
    // throws. bindClickListener runs after both full and partial binds, replacing any listener
    // left on a recycled view.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    object.bindClickListener();
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final AccordionItemView object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public AccordionItemViewModel_ id(long id) {
    super.id(id);
    return this ;
  }

  @Override
  public AccordionItemViewModel_ id(CharSequence key) {
    super.id(key);
    return this ;
  }

  public AccordionItemViewModel_ setTitleAccordion(CharSequence titleAccordion) {
    onMutation();
    assignedFlags.set(0);
    if (titleAccordion == null) {
      throw new IllegalArgumentException("titleAccordion cannot be null");
    }
    this.titleAccordion.setValue(titleAccordion);
    return this ;
  }

  @Override
  public void unbind(AccordionItemView object) {
    super.unbind(object);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // These checks run after the superclass and debug validation steps. The detail is checked
    // first, so a model missing both values reports the detail.
    if (!assignedFlags.get(1)) {
      throw new IllegalStateException("A value is required for setAccordionDetail");
    }
    if (!assignedFlags.get(0)) {
      throw new IllegalStateException("A value is required for setTitleAccordion");
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof AccordionItemViewModel_)) return false;
    if (!super.equals(o)) return false;
    AccordionItemViewModel_ that = (AccordionItemViewModel_) o;
    // Listeners are compared only by presence, so two models with different non-null listeners
    // still count as equal.
    if ((boundListener == null) != (that.boundListener == null)) return false;
    if (titleAccordion != null ? !titleAccordion.equals(that.titleAccordion) : that.titleAccordion != null) return false;
    if (accordionDetail != null ? !accordionDetail.equals(that.accordionDetail) : that.accordionDetail != null) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    // three further listener slots, always unset
    result = 31 * 31 * 31 * result;
    result = 31 * result + (titleAccordion != null ? titleAccordion.hashCode() : 0);
    result = 31 * result + (accordionDetail != null ? accordionDetail.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AccordionItemViewModel_{"
        + "titleAccordion_StringAttributeData=" + titleAccordion
        + ", accordionDetail_StringAttributeData=" + accordionDetail
        + "}"
        + super.toString();
  }

  @Override
  public int getDefaultLayout() {
    // The view is created in buildView, so there is no layout resource to return.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returning the full span count makes the row take the whole width in a grid.
    return totalSpanCount;
  }

  @Override
  public int getViewType() {
    return 0;
  }
}
