/*
 * Holds the data for one filled payment-method row in an Epoxy list and pushes it onto a
 * PaymentMethodFilledView that it builds in code. Each setter calls onMutation and stores one
 * field, and bind copies the fields onto the view. The card logo is required: cardLogo marks bit 1
 * of assignedFields, and addTo throws if that bit is unset. When rebinding over an earlier model
 * of this type, only the values that differ are pushed, and listeners are compared only by whether
 * they are null, the same way equals and hashCode treat them. The pre-bind and post-bind hooks
 * check that the model was not changed after it was added or during bind.
 */
package it.tim.mytim.features.topupsim.customview;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;

import java.util.BitSet;

public class PaymentMethodFilledViewModel_ extends EpoxyModel<PaymentMethodFilledView> implements GeneratedModel<PaymentMethodFilledView> {
  public OnModelBoundListener<PaymentMethodFilledViewModel_, PaymentMethodFilledView> boundListener;
  /**
   * Records which setters have been called, with ten bits reserved; only bit 1, set by cardLogo,
   * is ever read, and only in addTo.
   */
  public final BitSet assignedFields = new BitSet(10);
  public String cardNumber_String = null;
  /**
   * Has no default, so it stays null until cardLogo is called, and addTo refuses to add the model
   * in that state.
   */
  public Integer cardLogo_Integer;
  public boolean titleVisibility_Boolean = false;
  public boolean iconRightVisibility_Boolean = false;
  public View.OnClickListener onClickListener_OnClickListener = null;
  public boolean selected_Boolean = false;
  public boolean eligibility_Boolean = false;
  public String boxContentDescription_String = null;
  public View.OnClickListener optionClickListener_OnClickListener = null;
  public View.OnClickListener onClick_OnClickListener = null;

  @Override
  public void addTo(EpoxyController controller) {
    // The base add and the debug validation run first, so the missing-logo check throws only after
    // the model has already been handed to the controller.
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!assignedFields.get(1)) {
      throw new IllegalStateException("A value is required for setCardLogo");
    }
  }

  @SuppressWarnings("unchecked")
  public PaymentMethodFilledViewModel_ cardNumber(String cardNumber) {
    // onMutation runs before the field changes, so Epoxy can report a change to an already added
    // model before its state is altered.
    onMutation();
    this.cardNumber_String = cardNumber;
    return this;
  }

  @SuppressWarnings("unchecked")
  public PaymentMethodFilledViewModel_ cardLogo(Integer cardLogo) {
    // Null is rejected before the bit is set, so a failed call leaves both assignedFields and the
    // stored logo as they were.
    if (cardLogo == null) {
      throw new IllegalArgumentException("cardLogo cannot be null");
    }
    assignedFields.set(1);
    onMutation();
    this.cardLogo_Integer = cardLogo;
    return this;
  }

  @SuppressWarnings("unchecked")
  public PaymentMethodFilledViewModel_ titleVisibility(boolean titleVisibility) {
    onMutation();
    this.titleVisibility_Boolean = titleVisibility;
    return this;
  }

  @SuppressWarnings("unchecked")
  public PaymentMethodFilledViewModel_ iconRightVisibility(boolean iconRightVisibility) {
    onMutation();
    this.iconRightVisibility_Boolean = iconRightVisibility;
    return this;
  }

  @SuppressWarnings("unchecked")
  public PaymentMethodFilledViewModel_ selected(boolean selected) {
    onMutation();
    this.selected_Boolean = selected;
    return this;
  }

  @SuppressWarnings("unchecked")
  public PaymentMethodFilledViewModel_ eligibility(boolean eligibility) {
    onMutation();
    this.eligibility_Boolean = eligibility;
    return this;
  }

  @SuppressWarnings("unchecked")
  public PaymentMethodFilledViewModel_ boxContentDescription(String boxContentDescription) {
    onMutation();
    this.boxContentDescription_String = boxContentDescription;
    return this;
  }

  @SuppressWarnings("unchecked")
  public PaymentMethodFilledViewModel_ optionClickListener(View.OnClickListener optionClickListener) {
    onMutation();
    this.optionClickListener_OnClickListener = optionClickListener;
    return this;
  }

  @SuppressWarnings("unchecked")
  public PaymentMethodFilledViewModel_ onClick(View.OnClickListener onClick) {
    onMutation();
    this.onClick_OnClickListener = onClick;
    return this;
  }

  @Override
  public void unbind(PaymentMethodFilledView object) {
    // Clears the right-icon and box click listeners, so a view that is recycled for another row
    // does not keep this model's handlers.
    super.unbind(object);
    object.setRightIconClickListener(null);
    object.setBoxClickListener(null);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final PaymentMethodFilledView object,
      final int position) {
    // Compares the current state with the state recorded when the model was added, and fails if a
    // setter ran in between.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final PaymentMethodFilledView object, int position) {
    // The bound listener runs before the check below, so any change it makes to the model is
    // caught as a change made during the bind call.
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // Runs after every setter in bind and after the listener, so it sees the final values pushed
    // for this position.
    object.updateIcon();
  }

  @Override
  public void bind(PaymentMethodFilledView object) {
    super.bind(object);
    // A full bind pushes all ten values regardless of what the view showed before.
    object.setOnClickListener(onClickListener_OnClickListener);
    object.setIconRightVisibility(iconRightVisibility_Boolean);
    object.setBoxClickListener(onClick_OnClickListener);
    object.setSelected(selected_Boolean);
    object.setRightIconClickListener(optionClickListener_OnClickListener);
    object.setCardNumber(cardNumber_String);
    object.setTitleVisibility(titleVisibility_Boolean);
    object.setEligibility(eligibility_Boolean);
    object.setCardLogo(cardLogo_Integer);
    object.setBoxContentDescription(boxContentDescription_String);
  }

  @Override
  public void bind(PaymentMethodFilledView object, EpoxyModel previousModel) {
    // A null previous model or one of another type fails instanceof, so the view gets a full bind
    // instead of a diff.
    if (!(previousModel instanceof PaymentMethodFilledViewModel_)) {
      bind(object);
      return;
    }
    PaymentMethodFilledViewModel_ that = (PaymentMethodFilledViewModel_) previousModel;
    super.bind(object);
    // Listeners are compared only by whether they are null. For example, if the previous model had
    // listener A and this one has listener B, both are non-null, no call is made, and the view
    // keeps A.
    if ((onClickListener_OnClickListener == null) != (that.onClickListener_OnClickListener == null)) {
      object.setOnClickListener(onClickListener_OnClickListener);
    }
    if (iconRightVisibility_Boolean != that.iconRightVisibility_Boolean) {
      object.setIconRightVisibility(iconRightVisibility_Boolean);
    }
    if ((onClick_OnClickListener == null) != (that.onClick_OnClickListener == null)) {
      object.setBoxClickListener(onClick_OnClickListener);
    }
    if (selected_Boolean != that.selected_Boolean) {
      object.setSelected(selected_Boolean);
    }
    if ((optionClickListener_OnClickListener == null) != (that.optionClickListener_OnClickListener == null)) {
      object.setRightIconClickListener(optionClickListener_OnClickListener);
    }
    // This is a null-safe string comparison: null against null makes no call, while "1234" against
    // null, or against "5678", calls setCardNumber.
    if (cardNumber_String != null ? !cardNumber_String.equals(that.cardNumber_String) : that.cardNumber_String != null) {
      object.setCardNumber(cardNumber_String);
    }
    if (titleVisibility_Boolean != that.titleVisibility_Boolean) {
      object.setTitleVisibility(titleVisibility_Boolean);
    }
    if (eligibility_Boolean != that.eligibility_Boolean) {
      object.setEligibility(eligibility_Boolean);
    }
    // cardLogo_Integer is compared with equals rather than ==, so two equal Integer values held in
    // different boxes do not trigger a redundant setCardLogo.
    if (cardLogo_Integer != null ? !cardLogo_Integer.equals(that.cardLogo_Integer) : that.cardLogo_Integer != null) {
      object.setCardLogo(cardLogo_Integer);
    }
    if (boxContentDescription_String != null ? !boxContentDescription_String.equals(that.boxContentDescription_String) : that.boxContentDescription_String != null) {
      object.setBoxContentDescription(boxContentDescription_String);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PaymentMethodFilledViewModel_)) return false;
    // The base class comparison runs before any field of this model is checked.
    if (!super.equals(o)) return false;
    PaymentMethodFilledViewModel_ that = (PaymentMethodFilledViewModel_) o;
    // Only the presence of a bound listener counts toward equality, not which listener it is.
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if (cardNumber_String != null ? !cardNumber_String.equals(that.cardNumber_String) : that.cardNumber_String != null) {
      return false;
    }
    if (cardLogo_Integer != null ? !cardLogo_Integer.equals(that.cardLogo_Integer) : that.cardLogo_Integer != null) {
      return false;
    }
    if (titleVisibility_Boolean != that.titleVisibility_Boolean) {
      return false;
    }
    if (iconRightVisibility_Boolean != that.iconRightVisibility_Boolean) {
      return false;
    }
    if ((onClickListener_OnClickListener == null) != (that.onClickListener_OnClickListener == null)) {
      return false;
    }
    if (selected_Boolean != that.selected_Boolean) {
      return false;
    }
    if (eligibility_Boolean != that.eligibility_Boolean) {
      return false;
    }
    if (boxContentDescription_String != null ? !boxContentDescription_String.equals(that.boxContentDescription_String) : that.boxContentDescription_String != null) {
      return false;
    }
    if ((optionClickListener_OnClickListener == null) != (that.optionClickListener_OnClickListener == null)) {
      return false;
    }
    if ((onClick_OnClickListener == null) != (that.onClick_OnClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Follows the same rules as equals: each listener adds 1 or 0, so models that differ only in
    // which non-null listener they hold get the same hash.
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    // three further hash slots that are always empty in this model
    result = 31 * 31 * 31 * result;
    result = 31 * result + (cardNumber_String != null ? cardNumber_String.hashCode() : 0);
    result = 31 * result + (cardLogo_Integer != null ? cardLogo_Integer.hashCode() : 0);
    result = 31 * result + (titleVisibility_Boolean ? 1 : 0);
    result = 31 * result + (iconRightVisibility_Boolean ? 1 : 0);
    result = 31 * result + (onClickListener_OnClickListener != null ? 1 : 0);
    result = 31 * result + (selected_Boolean ? 1 : 0);
    result = 31 * result + (eligibility_Boolean ? 1 : 0);
    result = 31 * result + (boxContentDescription_String != null ? boxContentDescription_String.hashCode() : 0);
    result = 31 * result + (optionClickListener_OnClickListener != null ? 1 : 0);
    result = 31 * result + (onClick_OnClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PaymentMethodFilledViewModel_{" +
        "cardNumber_String=" + cardNumber_String +
        ", cardLogo_Integer=" + cardLogo_Integer +
        ", titleVisibility_Boolean=" + titleVisibility_Boolean +
        ", iconRightVisibility_Boolean=" + iconRightVisibility_Boolean +
        ", onClickListener_OnClickListener=" + onClickListener_OnClickListener +
        ", selected_Boolean=" + selected_Boolean +
        ", eligibility_Boolean=" + eligibility_Boolean +
        ", boxContentDescription_String=" + boxContentDescription_String +
        ", optionClickListener_OnClickListener=" + optionClickListener_OnClickListener +
        ", onClick_OnClickListener=" + onClick_OnClickListener +
        "}" + super.toString();
  }

  @Override
  public int getDefaultLayout() {
    // The view is always built by buildView, so this model has no layout resource to return.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public PaymentMethodFilledViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PaymentMethodFilledViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public PaymentMethodFilledView buildView(ViewGroup parent) {
    PaymentMethodFilledView view = new PaymentMethodFilledView(parent.getContext());
    // The row fills the parent's width and wraps its content in height, with margin-capable
    // params.
    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    view.setLayoutParams(params);
    return view;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Takes every span, so the row occupies a full line in a grid layout.
    return totalSpanCount;
  }

  @Override
  public int getViewType() {
    return 0;
  }
}
