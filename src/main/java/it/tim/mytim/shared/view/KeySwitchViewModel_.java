/*
 * Epoxy model for KeySwitchView holding nine attributes: checked state, enabled flag, text size,
 * color, font, bold flag, key text, label text and the switch listener. A full bind pushes every
 * attribute to the view. A bind against a previous model of the same class pushes only those that
 * differ, using null-safe equals for values and presence alone for the listener. The key text is
 * required: setText records it in flags, and addTo throws if it was never set. unbind detaches the
 * switch listener from the view.
 */
package it.tim.mytim.shared.view;

import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.StringAttributeData;

import java.util.BitSet;

public class KeySwitchViewModel_ extends EpoxyModel<KeySwitchView>
    implements GeneratedModel<KeySwitchView>
{
  /**
   * One bit per attribute; only bit 6, the key text, is ever set and checked, and that is what
   * makes setText mandatory.
   */
  public final BitSet flags = new BitSet(9);

  /**
   * Null binds as unchecked, because KeySwitchView.setChecked maps null to false.
   */
  public Boolean checked_Boolean = null;

  /**
   * Defaults to false, which binds the switch as disabled unless setEnableSwitch(true) is called.
   */
  public boolean enableSwitch_Boolean = false;

  /**
   * Null in this field or the three below leaves the matching view property unchanged on bind,
   * since each view setter returns early on null.
   */
  public Float textSizeDP_Float = null;

  public Integer textColor_Integer = null;

  public Integer customFont_Integer = null;

  public Boolean isBold_Boolean = null;

  /**
   * Key text holder with no default; it gets a value only through setText.
   */
  public StringAttributeData text_StringAttributeData = new StringAttributeData();

  /**
   * Label starts with a null default, so an unset label resolves to null and setLabel leaves the
   * label view alone.
   */
  public StringAttributeData label_StringAttributeData = new StringAttributeData(null);

  public CompoundButton.OnCheckedChangeListener onSwitchChanged_OnCheckedChangeListener = null;

  @Nullable
  public OnModelBoundListener<KeySwitchViewModel_, KeySwitchView> boundListener;

  @Override
  public void bind(final KeySwitchView object) {
    super.bind(object);
    // Order matters here. setCustomFont replaces the typeface before setBold applies a style, so
    // bold survives. The checked state is set before the new listener is attached, so that
    // programmatic change does not reach the new listener.
    object.setTextSizeDP(textSizeDP_Float);
    object.setCustomFont(customFont_Integer);
    object.setChecked(checked_Boolean);
    object.setEnableSwitch(enableSwitch_Boolean);
    object.setTextColor(textColor_Integer);
    // The label is resolved with the view's context, which is what StringAttributeData needs to
    // turn its stored value into a CharSequence.
    object.setLabel(label_StringAttributeData.toString(object.getContext()));
    object.setOnCheckedChangeListener(onSwitchChanged_OnCheckedChangeListener);
    object.setBold(isBold_Boolean);
    object.setText(text_StringAttributeData.toString(object.getContext()));
  }

  @Override
  public void bind(final KeySwitchView object,
      EpoxyModel previousModel) {
    if (!(previousModel instanceof KeySwitchViewModel_)) {
      bind(object);
      return;
    }
    KeySwitchViewModel_ that = (KeySwitchViewModel_) previousModel;
    super.bind(object);
    // Each attribute is pushed only when it differs from the previous model. Example: previous
    // checked true and new null differ, so setChecked(null) unchecks the switch.
    if (textSizeDP_Float != null ? !textSizeDP_Float.equals(that.textSizeDP_Float) : that.textSizeDP_Float != null) {
      object.setTextSizeDP(textSizeDP_Float);
    }
    if (customFont_Integer != null ? !customFont_Integer.equals(that.customFont_Integer) : that.customFont_Integer != null) {
      object.setCustomFont(customFont_Integer);
    }
    if (checked_Boolean != null ? !checked_Boolean.equals(that.checked_Boolean) : that.checked_Boolean != null) {
      object.setChecked(checked_Boolean);
    }
    if (enableSwitch_Boolean != that.enableSwitch_Boolean) {
      object.setEnableSwitch(enableSwitch_Boolean);
    }
    if (textColor_Integer != null ? !textColor_Integer.equals(that.textColor_Integer) : that.textColor_Integer != null) {
      object.setTextColor(textColor_Integer);
    }
    if (label_StringAttributeData != null ? !label_StringAttributeData.equals(that.label_StringAttributeData) : that.label_StringAttributeData != null) {
      object.setLabel(label_StringAttributeData.toString(object.getContext()));
    }
    // Listeners are compared by presence only, matching equals and hashCode.
    if ((onSwitchChanged_OnCheckedChangeListener == null) != (that.onSwitchChanged_OnCheckedChangeListener == null)) {
      object.setOnCheckedChangeListener(onSwitchChanged_OnCheckedChangeListener);
    }
    if (isBold_Boolean != null ? !isBold_Boolean.equals(that.isBold_Boolean) : that.isBold_Boolean != null) {
      object.setBold(isBold_Boolean);
    }
    if (text_StringAttributeData != null ? !text_StringAttributeData.equals(that.text_StringAttributeData) : that.text_StringAttributeData != null) {
      object.setText(text_StringAttributeData.toString(object.getContext()));
    }
  }

  @NonNull
  @Override
  public KeySwitchView buildView(@NonNull ViewGroup parent) {
    KeySwitchView view = new KeySwitchView(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  /**
   * onMutation precedes each assignment so Epoxy can flag changes made after the model was added.
   */
  public KeySwitchViewModel_ setChecked(@Nullable Boolean checked) {
    onMutation();
    this.checked_Boolean = checked;
    return this;
  }

  public KeySwitchViewModel_ setEnableSwitch(boolean enableSwitch) {
    onMutation();
    this.enableSwitch_Boolean = enableSwitch;
    return this;
  }

  @Override
  public void handlePostBind(@NonNull final KeySwitchView object, final int position) {
    OnModelBoundListener<KeySwitchViewModel_, KeySwitchView> listener = boundListener;
    if (listener != null) {
      listener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(@NonNull final EpoxyViewHolder holder, @NonNull final KeySwitchView object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);  }

  @Override
  public int getSpanSize(int spanCount, int position, int itemCount) {
    return spanCount;
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public KeySwitchViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public KeySwitchViewModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  public KeySwitchViewModel_ setOnSwitchChanged(
      @Nullable CompoundButton.OnCheckedChangeListener onSwitchChanged) {
    onMutation();
    this.onSwitchChanged_OnCheckedChangeListener = onSwitchChanged;
    return this;
  }

  /**
   * Bit 6 marks the text as supplied for the addTo check, and a null argument is rejected with
   * IllegalArgumentException.
   */
  public KeySwitchViewModel_ setText(@NonNull CharSequence text) {
    onMutation();
    flags.set(6);
    if (text == null) {
      throw new IllegalArgumentException("text cannot be null");
    }
    this.text_StringAttributeData.setValue(text);
    return this;
  }

  @Override
  public void unbind(KeySwitchView object) {
    super.unbind(object);
    // Clearing the listener stops a recycled view from reporting switch changes to this model's
    // callback. It also keeps the next full bind's setChecked from firing it.
    object.setOnCheckedChangeListener(null);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // Throws when setText was never called, for example on a model built only with
    // setChecked(true).
    if (!flags.get(6)) {
      throw new IllegalStateException("A value is required for setText");
    }
  }

  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public String toString() {
    return "KeySwitchViewModel_{"
        + "checked_Boolean=" + checked_Boolean
        + ", enableSwitch_Boolean=" + enableSwitch_Boolean
        + ", textSizeDP_Float=" + textSizeDP_Float
        + ", textColor_Integer=" + textColor_Integer
        + ", customFont_Integer=" + customFont_Integer
        + ", isBold_Boolean=" + isBold_Boolean
        + ", text_StringAttributeData=" + text_StringAttributeData
        + ", label_StringAttributeData=" + label_StringAttributeData
        + ", onSwitchChanged_OnCheckedChangeListener=" + onSwitchChanged_OnCheckedChangeListener
        + "}"
        + super.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof KeySwitchViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    KeySwitchViewModel_ that = (KeySwitchViewModel_) o;
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if (checked_Boolean != null ? !checked_Boolean.equals(that.checked_Boolean) : that.checked_Boolean != null) {
      return false;
    }
    if (enableSwitch_Boolean != that.enableSwitch_Boolean) {
      return false;
    }
    if (textSizeDP_Float != null ? !textSizeDP_Float.equals(that.textSizeDP_Float) : that.textSizeDP_Float != null) {
      return false;
    }
    if (textColor_Integer != null ? !textColor_Integer.equals(that.textColor_Integer) : that.textColor_Integer != null) {
      return false;
    }
    if (customFont_Integer != null ? !customFont_Integer.equals(that.customFont_Integer) : that.customFont_Integer != null) {
      return false;
    }
    if (isBold_Boolean != null ? !isBold_Boolean.equals(that.isBold_Boolean) : that.isBold_Boolean != null) {
      return false;
    }
    if (text_StringAttributeData != null ? !text_StringAttributeData.equals(that.text_StringAttributeData) : that.text_StringAttributeData != null) {
      return false;
    }
    if (label_StringAttributeData != null ? !label_StringAttributeData.equals(that.label_StringAttributeData) : that.label_StringAttributeData != null) {
      return false;
    }
    if ((onSwitchChanged_OnCheckedChangeListener == null) != (that.onSwitchChanged_OnCheckedChangeListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // The two listener terms add only 1 or 0, so the hash, like equals, ignores which listener
    // instance is set.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 923521 * result + (checked_Boolean != null ? checked_Boolean.hashCode() : 0);
    result = 31 * result + (enableSwitch_Boolean ? 1 : 0);
    result = 31 * result + (textSizeDP_Float != null ? textSizeDP_Float.hashCode() : 0);
    result = 31 * result + (textColor_Integer != null ? textColor_Integer.hashCode() : 0);
    result = 31 * result + (customFont_Integer != null ? customFont_Integer.hashCode() : 0);
    result = 31 * result + (isBold_Boolean != null ? isBold_Boolean.hashCode() : 0);
    result = 31 * result + (text_StringAttributeData != null ? text_StringAttributeData.hashCode() : 0);
    result = 31 * result + (label_StringAttributeData != null ? label_StringAttributeData.hashCode() : 0);
    result = 31 * result + (onSwitchChanged_OnCheckedChangeListener != null ? 1 : 0);
    return result;
  }
}
