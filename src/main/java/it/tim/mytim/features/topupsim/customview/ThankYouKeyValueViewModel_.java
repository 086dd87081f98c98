/*
 * Keeps every property of a ThankYouKeyValueView row as a field of an Epoxy model and copies those
 * fields onto the view in bind. Required setters mark a bit in requiredFields and reject null, and
 * addTo throws when key, value, custom key or custom value was never set. When a previous model of
 * the same class is given, bind compares field by field and calls only the view setters whose
 * input changed. It re-applies the alert icon whenever the value text changes, because the icon is
 * appended to that text. equals and hashCode use the same fields and count listeners only by
 * presence.
 */
package it.tim.mytim.features.topupsim.customview;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.StringAttributeData;

import java.util.BitSet;

public class ThankYouKeyValueViewModel_ extends EpoxyModel<ThankYouKeyValueView> implements GeneratedModel<ThankYouKeyValueView> {
  /**
   * Bits 7, 8, 9 and 10 record that setKey, setValue, setCustomKey and setCustomValue ran. addTo
   * reads only those four bits.
   */
  public final BitSet requiredFields = new BitSet(14);

  /**
   * Invoked from handlePostBind after every bind. In equals and hashCode it counts only as set or
   * unset.
   */
  public OnModelBoundListener<ThankYouKeyValueViewModel_, ThankYouKeyValueView> boundListener;

  /**
   * The view only stores this flag and returns it from isCustomKeyValue.
   */
  public boolean customKeyValue_Boolean = false;

  public Integer logoDrawable_Integer = null;

  public Integer alertInfoDrawable_Integer = null;

  public boolean canShowInfo_Boolean = false;

  public Integer rightDrawable_Integer = null;

  /**
   * Passed to the view's setBackgroundContainer, which uses only its parity: even gives white, odd
   * gives grey.
   */
  public int backgroundContainer_Int = 0;

  /**
   * The view treats 0 and 1 as padding and style variants; any other value gives zero vertical
   * padding.
   */
  public int rowType_Int = 0;

  public StringAttributeData key_StringAttributeData = new StringAttributeData();

  public StringAttributeData value_StringAttributeData = new StringAttributeData();

  public StringAttributeData customKey_StringAttributeData = new StringAttributeData();

  public StringAttributeData customValue_StringAttributeData = new StringAttributeData();

  /**
   * Unlike the four required strings, the note and the strike value start from a null default and
   * have no required bit, so they may stay unset.
   */
  public StringAttributeData valueNote_StringAttributeData = new StringAttributeData(null);

  public StringAttributeData strikeValue_StringAttributeData = new StringAttributeData(null);

  public View.OnClickListener onValueClicked_OnClickListener = null;

  public ThankYouKeyValueViewModel_ setAlertInfoDrawable(Integer alertInfoDrawable) {
    // onMutation comes first so Epoxy can reject changes made once the model has been added to a
    // controller. Every setter here follows this pattern and returns this for chaining.
    this.onMutation();

    this.alertInfoDrawable_Integer = alertInfoDrawable;
    return this;
  }

  @Override
  public void handlePostBind(final ThankYouKeyValueView object, int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    // The validation follows the listener call, so changes the listener makes to the model are
    // caught here.
    super.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder,
      final ThankYouKeyValueView object, final int position) {
    // Fails when the model changed between being added to the controller and being bound.
    super.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Adds this model to the controller, checking that the required props are set.
   */
  @Override
  @SuppressWarnings({"unchecked", "MethodChecksLength", "PMD"})
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // The checks run after the model has already been added. A missing required prop makes addTo
    // throw, with a message naming the setter that was not called.
    if (!requiredFields.get(9)) {
      throw new IllegalStateException("A value is required for setCustomKey");
    }
    if (!requiredFields.get(8)) {
      throw new IllegalStateException("A value is required for setValue");
    }
    if (!requiredFields.get(7)) {
      throw new IllegalStateException("A value is required for setKey");
    }
    if (!requiredFields.get(10)) {
      throw new IllegalStateException("A value is required for setCustomValue");
    }
  }

  /**
   * set background to cell
   */
  public ThankYouKeyValueViewModel_ setBackgroundContainer(int backgroundContainer) {
    this.onMutation();
    this.backgroundContainer_Int = backgroundContainer;
    return this;
  }

  /**
   * set custom key
   */
  public ThankYouKeyValueViewModel_ setCustomKey(CharSequence customKey) {
    this.onMutation();
    this.requiredFields.set(9);
    // Null is rejected, but an empty string passes.
    if (customKey == null) {
      throw new IllegalArgumentException("customKey cannot be null");
    }
    this.customKey_StringAttributeData.setValue(customKey);
    return this;
  }

  public ThankYouKeyValueViewModel_ setCustomKeyValue(boolean customKeyValue) {
    this.onMutation();

    this.customKeyValue_Boolean = customKeyValue;
    return this;
  }

  /**
   * set custom value
   */
  public ThankYouKeyValueViewModel_ setCustomValue(CharSequence customValue) {
    this.onMutation();
    this.requiredFields.set(10);
    if (customValue == null) {
      throw new IllegalArgumentException("customValue cannot be null");
    }
    this.customValue_StringAttributeData.setValue(customValue);
    return this;
  }

  @Override
  @SuppressWarnings({"unchecked", "MethodChecksLength", "PMD"})
  public void bind(final ThankYouKeyValueView object) {
    super.bind(object);
    object.setBackgroundContainer(backgroundContainer_Int);
    // Each StringAttributeData is turned into a string with the view's context before it reaches
    // the view.
    object.setCustomKey(customKey_StringAttributeData.toString(object.getContext()));
    object.setRightDrawable(rightDrawable_Integer);
    object.setCanShowInfo(canShowInfo_Boolean);
    object.setStrikeValue(strikeValue_StringAttributeData.toString(object.getContext()));
    object.setLogoDrawable(logoDrawable_Integer);
    object.setRowType(rowType_Int);
    object.setCustomKeyValue(customKeyValue_Boolean);
    object.setValue(value_StringAttributeData.toString(object.getContext()));
    object.setValueNote(valueNote_StringAttributeData.toString(object.getContext()));
    object.setValueClickListener(onValueClicked_OnClickListener);
    // This call comes after setValue, so the icon is appended to this model's value instead of the
    // text left by an earlier bind.
    object.setAlertInfoDrawable(alertInfoDrawable_Integer);
    object.setKey(key_StringAttributeData.toString(object.getContext()));
    object.setCustomValue(customValue_StringAttributeData.toString(object.getContext()));
  }

  @Override
  @SuppressWarnings({"unchecked", "MethodChecksLength", "PMD"})
  public void bind(final ThankYouKeyValueView object, EpoxyModel previousModel) {
    // Without a previous model of this class there is nothing to diff against, so every property
    // is bound.
    if (!(previousModel instanceof ThankYouKeyValueViewModel_)) {
      bind(object);
      return;
    }
    ThankYouKeyValueViewModel_ that = (ThankYouKeyValueViewModel_) previousModel;
    super.bind(object);
    // Each block below compares one field with the previous model and calls the view setter only
    // when they differ. For example, changing only rowType from 0 to 1 results in a single
    // setRowType call.
    if (backgroundContainer_Int != that.backgroundContainer_Int) {
      object.setBackgroundContainer(backgroundContainer_Int);
    }
    if ((customKey_StringAttributeData != null ? !customKey_StringAttributeData.equals(that.customKey_StringAttributeData) : that.customKey_StringAttributeData != null)) {
      object.setCustomKey(customKey_StringAttributeData.toString(object.getContext()));
    }
    if ((rightDrawable_Integer != null ? !rightDrawable_Integer.equals(that.rightDrawable_Integer) : that.rightDrawable_Integer != null)) {
      object.setRightDrawable(rightDrawable_Integer);
    }
    if (canShowInfo_Boolean != that.canShowInfo_Boolean) {
      object.setCanShowInfo(canShowInfo_Boolean);
    }
    if ((strikeValue_StringAttributeData != null ? !strikeValue_StringAttributeData.equals(that.strikeValue_StringAttributeData) : that.strikeValue_StringAttributeData != null)) {
      object.setStrikeValue(strikeValue_StringAttributeData.toString(object.getContext()));
    }
    if ((logoDrawable_Integer != null ? !logoDrawable_Integer.equals(that.logoDrawable_Integer) : that.logoDrawable_Integer != null)) {
      object.setLogoDrawable(logoDrawable_Integer);
    }
    if (rowType_Int != that.rowType_Int) {
      object.setRowType(rowType_Int);
    }
    if (customKeyValue_Boolean != that.customKeyValue_Boolean) {
      object.setCustomKeyValue(customKeyValue_Boolean);
    }
    if ((value_StringAttributeData != null ? !value_StringAttributeData.equals(that.value_StringAttributeData) : that.value_StringAttributeData != null)) {
      object.setValue(value_StringAttributeData.toString(object.getContext()));
    }
    if ((valueNote_StringAttributeData != null ? !valueNote_StringAttributeData.equals(that.valueNote_StringAttributeData) : that.valueNote_StringAttributeData != null)) {
      object.setValueNote(valueNote_StringAttributeData.toString(object.getContext()));
    }
    // The click listener is re-set only when it switches between null and non-null, as in equals.
    if (((onValueClicked_OnClickListener == null) != (that.onValueClicked_OnClickListener == null))) {
      object.setValueClickListener(onValueClicked_OnClickListener);
    }
    // This also runs when the value changed. setValue replaces the text and drops the old icon
    // span, so the icon has to be appended again to the new text.
    if ((alertInfoDrawable_Integer != null ? !alertInfoDrawable_Integer.equals(that.alertInfoDrawable_Integer) : that.alertInfoDrawable_Integer != null)
        || (value_StringAttributeData != null ? !value_StringAttributeData.equals(that.value_StringAttributeData) : that.value_StringAttributeData != null)) {
      object.setAlertInfoDrawable(alertInfoDrawable_Integer);
    }
    if ((key_StringAttributeData != null ? !key_StringAttributeData.equals(that.key_StringAttributeData) : that.key_StringAttributeData != null)) {
      object.setKey(key_StringAttributeData.toString(object.getContext()));
    }
    if ((customValue_StringAttributeData != null ? !customValue_StringAttributeData.equals(that.customValue_StringAttributeData) : that.customValue_StringAttributeData != null)) {
      object.setCustomValue(customValue_StringAttributeData.toString(object.getContext()));
    }
  }

  @Override
  public ThankYouKeyValueView buildView(ViewGroup parent) {
    ThankYouKeyValueView v = new ThankYouKeyValueView(parent.getContext());
    // Rows fill the parent's width and wrap their content's height.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  @SuppressWarnings({"unchecked", "MethodChecksLength", "PMD"})
  public int getViewType() {
    // There is no layout id to use, so 0 leaves the view type to Epoxy.
    return 0;
  }

  @Override
  @SuppressWarnings({"unchecked", "MethodChecksLength", "PMD"})
  public ThankYouKeyValueViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  @SuppressWarnings({"unchecked", "MethodChecksLength", "PMD"})
  public ThankYouKeyValueViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  public ThankYouKeyValueViewModel_ setCanShowInfo(boolean canShowInfo) {
    this.onMutation();

    this.canShowInfo_Boolean = canShowInfo;
    return this;
  }

  /**
   * set the key string
   */
  public ThankYouKeyValueViewModel_ setKey(CharSequence key) {
    this.onMutation();
    // The bit is what addTo checks, so setKey must be called before the model is added.
    this.requiredFields.set(7);
    if (key == null) {
      throw new IllegalArgumentException("key cannot be null");
    }
    this.key_StringAttributeData.setValue(key);
    return this;
  }

  public ThankYouKeyValueViewModel_ setLogoDrawable(Integer logoDrawable) {
    this.onMutation();

    this.logoDrawable_Integer = logoDrawable;
    return this;
  }

  public ThankYouKeyValueViewModel_ setOnValueClicked(
      View.OnClickListener onValueClicked) {
    this.onMutation();

    this.onValueClicked_OnClickListener = onValueClicked;
    return this;
  }

  public ThankYouKeyValueViewModel_ setRowType(int rowType) {
    this.onMutation();

    this.rowType_Int = rowType;
    return this;
  }

  /**
   * set the strike value
   */
  public ThankYouKeyValueViewModel_ setStrikeValue(CharSequence strikeValue) {
    this.onMutation();
    // There is no required bit and no null check here: null is accepted and stored as it is.
    this.strikeValue_StringAttributeData.setValue(strikeValue);
    return this;
  }

  /**
   * set value string
   */
  public ThankYouKeyValueViewModel_ setValue(CharSequence value) {
    this.onMutation();
    this.requiredFields.set(8);
    if (value == null) {
      throw new IllegalArgumentException("value cannot be null");
    }
    this.value_StringAttributeData.setValue(value);
    return this;
  }

  /**
   * set the value note
   */
  public ThankYouKeyValueViewModel_ setValueNote(CharSequence valueNote) {
    this.onMutation();
    this.valueNote_StringAttributeData.setValue(valueNote);
    return this;
  }

  @Override
  public int getDefaultLayout() {
    // Views come only from buildView, so asking for a layout resource is an error.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  @SuppressWarnings({"unchecked", "MethodChecksLength", "PMD"})
  public void unbind(ThankYouKeyValueView object) {
    super.unbind(object);
    // Clearing the listener on unbind stops a recycled view from calling a listener that belongs
    // to an earlier model.
    object.setValueClickListener(null);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ThankYouKeyValueViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ThankYouKeyValueViewModel_ that = (ThankYouKeyValueViewModel_) o;
    // Listeners compare by presence only, so two models that differ only in listener instance are
    // equal, and Epoxy does not rebind for that change.
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if (customKeyValue_Boolean != that.customKeyValue_Boolean) {
      return false;
    }
    if ((logoDrawable_Integer != null ? !logoDrawable_Integer.equals(that.logoDrawable_Integer) : that.logoDrawable_Integer != null)) {
      return false;
    }
    if ((alertInfoDrawable_Integer != null ? !alertInfoDrawable_Integer.equals(that.alertInfoDrawable_Integer) : that.alertInfoDrawable_Integer != null)) {
      return false;
    }
    if (canShowInfo_Boolean != that.canShowInfo_Boolean) {
      return false;
    }
    if ((rightDrawable_Integer != null ? !rightDrawable_Integer.equals(that.rightDrawable_Integer) : that.rightDrawable_Integer != null)) {
      return false;
    }
    if (backgroundContainer_Int != that.backgroundContainer_Int) {
      return false;
    }
    if (rowType_Int != that.rowType_Int) {
      return false;
    }
    // The six string attributes are compared with StringAttributeData.equals, null-safe on both
    // sides.
    if ((key_StringAttributeData != null ? !key_StringAttributeData.equals(that.key_StringAttributeData) : that.key_StringAttributeData != null)) {
      return false;
    }
    if ((value_StringAttributeData != null ? !value_StringAttributeData.equals(that.value_StringAttributeData) : that.value_StringAttributeData != null)) {
      return false;
    }
    if ((customKey_StringAttributeData != null ? !customKey_StringAttributeData.equals(that.customKey_StringAttributeData) : that.customKey_StringAttributeData != null)) {
      return false;
    }
    if ((customValue_StringAttributeData != null ? !customValue_StringAttributeData.equals(that.customValue_StringAttributeData) : that.customValue_StringAttributeData != null)) {
      return false;
    }
    if ((valueNote_StringAttributeData != null ? !valueNote_StringAttributeData.equals(that.valueNote_StringAttributeData) : that.valueNote_StringAttributeData != null)) {
      return false;
    }
    if ((strikeValue_StringAttributeData != null ? !strikeValue_StringAttributeData.equals(that.strikeValue_StringAttributeData) : that.strikeValue_StringAttributeData != null)) {
      return false;
    }
    return (onValueClicked_OnClickListener == null) == (that.onValueClicked_OnClickListener == null);
  }

  @Override
  public int hashCode() {
    // 923521 is 31^4
    int result = ((super.hashCode() * 31 + (boundListener != null ? 1 : 0)) * 923521 + (customKeyValue_Boolean ? 1 : 0)) * 31;
    result = (result + (logoDrawable_Integer != null ? logoDrawable_Integer.hashCode() : 0)) * 31;
    result = ((result + (alertInfoDrawable_Integer != null ? alertInfoDrawable_Integer.hashCode() : 0)) * 31 + (canShowInfo_Boolean ? 1 : 0)) * 31;
    // backgroundContainer and rowType are added as raw ints; int overflow in the chain wraps
    // around, as Java defines.
    result = (((result + (rightDrawable_Integer != null ? rightDrawable_Integer.hashCode() : 0)) * 31 + backgroundContainer_Int) * 31 + rowType_Int) * 31;
    result = (result + (key_StringAttributeData != null ? key_StringAttributeData.hashCode() : 0)) * 31;
    result = (result + (value_StringAttributeData != null ? value_StringAttributeData.hashCode() : 0)) * 31;
    result = (result + (customKey_StringAttributeData != null ? customKey_StringAttributeData.hashCode() : 0)) * 31;
    result = (result + (customValue_StringAttributeData != null ? customValue_StringAttributeData.hashCode() : 0)) * 31;
    result = (result + (valueNote_StringAttributeData != null ? valueNote_StringAttributeData.hashCode() : 0)) * 31;
    result = (result + (strikeValue_StringAttributeData != null ? strikeValue_StringAttributeData.hashCode() : 0)) * 31;
    return result + (onValueClicked_OnClickListener != null ? 1 : 0);
  }

  @Override
  public String toString() {
    // Listeners print through their own toString, and the base model's description follows the
    // closing brace.
    return "ThankYouKeyValueViewModel_{"
        + "customKeyValue_Boolean=" + customKeyValue_Boolean
        + ", logoDrawable_Integer=" + logoDrawable_Integer
        + ", alertInfoDrawable_Integer=" + alertInfoDrawable_Integer
        + ", canShowInfo_Boolean=" + canShowInfo_Boolean
        + ", rightDrawable_Integer=" + rightDrawable_Integer
        + ", backgroundContainer_Int=" + backgroundContainer_Int
        + ", rowType_Int=" + rowType_Int
        + ", key_StringAttributeData=" + key_StringAttributeData
        + ", value_StringAttributeData=" + value_StringAttributeData
        + ", customKey_StringAttributeData=" + customKey_StringAttributeData
        + ", customValue_StringAttributeData=" + customValue_StringAttributeData
        + ", valueNote_StringAttributeData=" + valueNote_StringAttributeData
        + ", strikeValue_StringAttributeData=" + strikeValue_StringAttributeData
        + ", onValueClicked_OnClickListener=" + onValueClicked_OnClickListener
        + "}" + super.toString();
  }

  @Override
  public int getSpanSize(int spanCount, int position, int totalSpanCount) {
    // Returning the full span count makes each row span the whole width of a grid.
    return spanCount;
  }
}
