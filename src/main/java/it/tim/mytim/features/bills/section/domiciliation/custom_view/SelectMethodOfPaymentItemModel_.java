/*
 * An Epoxy model that creates SelectMethodOfPaymentItem rows in code and binds a click listener, a
 * payment-method text and a selected flag. The listener and the text are required, and addTo
 * enforces this through assignedAttributes. The selected flag is optional and defaults to false.
 * bind stores the values in the view, and handlePostBind then calls updateView, so the icon and
 * the accessibility state reflect the values just bound. equals and hashCode compare the flag, the
 * text and only the presence of the listeners.
 */
package it.tim.mytim.features.bills.section.domiciliation.custom_view;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.StringAttributeData;

import java.util.BitSet;

public class SelectMethodOfPaymentItemModel_ extends EpoxyModel<SelectMethodOfPaymentItem> implements GeneratedModel<SelectMethodOfPaymentItem> {
  public OnModelBoundListener<SelectMethodOfPaymentItemModel_, SelectMethodOfPaymentItem> boundListener;

  /**
   * Bit 1 marks the click listener and bit 2 marks the text. imageSelected has a default value and
   * is not tracked.
   */
  public final BitSet assignedAttributes = new BitSet(3);

  public boolean imageSelected = false;

  public View.OnClickListener clickListener;

  public StringAttributeData textPaymentMethod = new StringAttributeData();

  @Override
  public SelectMethodOfPaymentItem buildView(ViewGroup parent) {
    SelectMethodOfPaymentItem view = new SelectMethodOfPaymentItem(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void handlePostBind(SelectMethodOfPaymentItem object, int position) {
    OnModelBoundListener<SelectMethodOfPaymentItemModel_, SelectMethodOfPaymentItem> listener = boundListener;
    if (listener != null) {
      listener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // updateView runs last, after bind, the listener and validation, so it sees the final text and
    // flag. For example, setImageSelected(true) in bind shows the checked icon only at this point.
    object.updateView();
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, SelectMethodOfPaymentItem object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public SelectMethodOfPaymentItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public SelectMethodOfPaymentItemModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  /**
   * No bit is set, so leaving this call out keeps the row unselected without failing addTo.
   */
  public SelectMethodOfPaymentItemModel_ setImageSelected(boolean imageSelected) {
    onMutation();
    this.imageSelected = imageSelected;
    return this;
  }

  public SelectMethodOfPaymentItemModel_ setOnclickListener(View.OnClickListener onclickListener) {
    // The null check comes before the bit is set, so a rejected null leaves bit 1 clear and addTo
    // still fails.
    if (onclickListener == null) {
      throw new IllegalArgumentException("onclickListener cannot be null");
    }
    assignedAttributes.set(1);
    onMutation();
    this.clickListener = onclickListener;
    return this;
  }

  public SelectMethodOfPaymentItemModel_ setTextPaymentMethod(CharSequence textPaymentMethod) {
    onMutation();
    assignedAttributes.set(2);
    if (textPaymentMethod == null) {
      throw new IllegalArgumentException("textPaymentMethod cannot be null");
    }
    this.textPaymentMethod.setValue(textPaymentMethod);
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // The listener is checked before the text, so a model missing both reports the listener first.
    if (!assignedAttributes.get(1)) {
      throw new IllegalStateException("A value is required for setOnclickListener");
    }
    if (!assignedAttributes.get(2)) {
      throw new IllegalStateException("A value is required for setTextPaymentMethod");
    }
  }

  @Override
  public void bind(SelectMethodOfPaymentItem object) {
    super.bind(object);
    object.setOnclickListener(clickListener);
    // The text is stored before the flag. The view still needs handlePostBind to call updateView
    // before either value shows.
    object.setTextPaymentMethod(textPaymentMethod.toString(object.getContext()));
    object.setImageSelected(imageSelected);
  }

  @Override
  public void bind(SelectMethodOfPaymentItem object, EpoxyModel previousModel) {
    if (!(previousModel instanceof SelectMethodOfPaymentItemModel_)) {
      bind(object);
      return;
    }
    SelectMethodOfPaymentItemModel_ that = (SelectMethodOfPaymentItemModel_) previousModel;
    super.bind(object);
    if ((clickListener == null) != (that.clickListener == null)) {
      object.setOnclickListener(clickListener);
    }
    StringAttributeData textPaymentMethod = this.textPaymentMethod;
    StringAttributeData otherTextPaymentMethod = that.textPaymentMethod;
    // The text is pushed again only when it differs from the previous model's text.
    if (textPaymentMethod != null ? !textPaymentMethod.equals(otherTextPaymentMethod) : otherTextPaymentMethod != null) {
      object.setTextPaymentMethod(this.textPaymentMethod.toString(object.getContext()));
    }
    // The flag is written only when it changed. updateView in handlePostBind still rebuilds the
    // icon and the delegate on every bind.
    if (imageSelected != that.imageSelected) {
      object.setImageSelected(imageSelected);
    }
  }

  @Override
  public void unbind(SelectMethodOfPaymentItem object) {
    super.unbind(object);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof SelectMethodOfPaymentItemModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SelectMethodOfPaymentItemModel_ that = (SelectMethodOfPaymentItemModel_) o;
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if (imageSelected != that.imageSelected) {
      return false;
    }
    // Listeners are compared only by whether they are present, so replacing one lambda with
    // another does not make the models unequal.
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    StringAttributeData textPaymentMethod = this.textPaymentMethod;
    StringAttributeData otherTextPaymentMethod = that.textPaymentMethod;
    if (textPaymentMethod != null ? !textPaymentMethod.equals(otherTextPaymentMethod) : otherTextPaymentMethod != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    // 923521 == 31^4
    result = 923521 * result + (imageSelected ? 1 : 0);
    // Each of the last two fields is folded in with a factor of 31. For example, a running value
    // of 2 with a listener present becomes 63.
    result = 31 * result + (clickListener != null ? 1 : 0);
    result = 31 * result + (textPaymentMethod != null ? textPaymentMethod.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SelectMethodOfPaymentItemModel_{" +
        "imageSelected_Boolean=" + imageSelected +
        ", onclickListener_OnClickListener=" + clickListener +
        ", textPaymentMethod_StringAttributeData=" + textPaymentMethod +
        "}" + super.toString();
  }
}
