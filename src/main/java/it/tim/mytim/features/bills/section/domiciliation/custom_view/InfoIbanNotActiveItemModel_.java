/*
 * An Epoxy model that creates InfoIbanNotActiveItem rows in code and pushes one required
 * description text into them. setDescriptionTxt stores the text and records that it was given.
 * addTo refuses to add the model without it. bind resolves the text against the view's context.
 * The diffing bind, equals and hashCode compare the text, and compare only whether a bound
 * listener is present, so that unchanged rows are not rebound.
 */
package it.tim.mytim.features.bills.section.domiciliation.custom_view;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.StringAttributeData;

import java.util.BitSet;

public class InfoIbanNotActiveItemModel_ extends EpoxyModel<InfoIbanNotActiveItem> implements GeneratedModel<InfoIbanNotActiveItem> {
  public OnModelBoundListener<InfoIbanNotActiveItemModel_, InfoIbanNotActiveItem> boundListener;

  /**
   * Bit 0 records that setDescriptionTxt was called. addTo checks it because the model has no
   * usable default text.
   */
  public final BitSet assignedAttributes = new BitSet(1);

  /**
   * Holds the text until bind, where toString(context) turns it into the CharSequence shown by the
   * view.
   */
  public StringAttributeData descriptionTxt = new StringAttributeData();

  @Override
  public InfoIbanNotActiveItem buildView(ViewGroup parent) {
    // The view is built in code rather than from a layout resource, so getDefaultLayout is never
    // needed. It fills the parent's width and wraps its own height.
    InfoIbanNotActiveItem view = new InfoIbanNotActiveItem(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void handlePostBind(InfoIbanNotActiveItem object, int position) {
    OnModelBoundListener<InfoIbanNotActiveItemModel_, InfoIbanNotActiveItem> listener = boundListener;
    if (listener != null) {
      listener.onModelBound(this, object, position);
    }
    // The check runs after the listener, so a listener that edits the model during bind is
    // reported at this position.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, InfoIbanNotActiveItem object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returning the full span count makes the row take a whole line in a grid layout.
    return totalSpanCount;
  }

  @Override
  public int getDefaultLayout() {
    // buildView creates the view directly, so there is no layout id to return.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public InfoIbanNotActiveItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public InfoIbanNotActiveItemModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  public InfoIbanNotActiveItemModel_ setDescriptionTxt(CharSequence descriptionTxt) {
    // onMutation runs before any field changes, so that Epoxy can reject edits to a model that has
    // already been added.
    onMutation();
    assignedAttributes.set(0);
    if (descriptionTxt == null) {
      throw new IllegalArgumentException("descriptionTxt cannot be null");
    }
    this.descriptionTxt.setValue(descriptionTxt);
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!assignedAttributes.get(0)) {
      // Reached only after the model was added to the controller, for example when a model is
      // given an id but no description.
      throw new IllegalStateException("A value is required for setDescriptionTxt");
    }
  }

  @Override
  public void bind(InfoIbanNotActiveItem object) {
    super.bind(object);
    // A full bind always pushes the text, whatever view state came before.
    object.setDescriptionTxt(descriptionTxt.toString(object.getContext()));
  }

  @Override
  public void bind(InfoIbanNotActiveItem object, EpoxyModel previousModel) {
    // A previous model of another type cannot be diffed field by field, so everything is bound
    // again.
    if (!(previousModel instanceof InfoIbanNotActiveItemModel_)) {
      bind(object);
      return;
    }
    InfoIbanNotActiveItemModel_ that = (InfoIbanNotActiveItemModel_) previousModel;
    super.bind(object);
    StringAttributeData descriptionTxt = this.descriptionTxt;
    StringAttributeData otherDescriptionTxt = that.descriptionTxt;
    // The text is set again only when it differs from the previous model's text, so an unchanged
    // row skips setText and the content description update.
    if (descriptionTxt != null ? !descriptionTxt.equals(otherDescriptionTxt) : otherDescriptionTxt != null) {
      object.setDescriptionTxt(this.descriptionTxt.toString(object.getContext()));
    }
  }

  @Override
  public void unbind(InfoIbanNotActiveItem object) {
    super.unbind(object);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof InfoIbanNotActiveItemModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    InfoIbanNotActiveItemModel_ that = (InfoIbanNotActiveItemModel_) o;
    // The listener counts only by whether it is present, so two models with different listeners
    // can still be equal.
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    StringAttributeData descriptionTxt = this.descriptionTxt;
    StringAttributeData otherDescriptionTxt = that.descriptionTxt;
    if (descriptionTxt != null ? !descriptionTxt.equals(otherDescriptionTxt) : otherDescriptionTxt != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // The listener adds 1 only when one is set. For example, super's hash 10 with a listener gives
    // 311 before the text hash is folded in.
    result = 31 * result + (boundListener != null ? 1 : 0);
    // 923521 == 31^4
    result = 923521 * result + (descriptionTxt != null ? descriptionTxt.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "InfoIbanNotActiveItemModel_{" +
        "descriptionTxt_StringAttributeData=" + descriptionTxt +
        "}" + super.toString();
  }
}
