/*
 * Epoxy model for a consent switch row. It holds the checked state, title, description text and
 * switch listener, and applies them to the row view. Each setter records its property in
 * assignedProps, and addTo throws if checked, title or text was never set. A full bind sets the
 * checked state, title, listener and text in that order. A bind over a previous model of the same
 * class reapplies only the values that differ. unbind detaches the listener so a recycled view
 * cannot report to a row it no longer shows.
 */
package it.tim.mytim.features.myline.sections.consentdetail.customview;

import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.StringAttributeData;

import java.util.BitSet;

public class KeySwitchMoreItemViewModel_ extends EpoxyModel<KeySwitchMoreItemView>
    implements GeneratedModel<KeySwitchMoreItemView> {
  // bit 0: checked, bit 1: text, bit 2: title
  public final BitSet assignedProps = new BitSet(4);
  public OnModelBoundListener<KeySwitchMoreItemViewModel_, KeySwitchMoreItemView> boundListener;

  /**
   * Compared by value in equals, hashCode and the partial bind.
   */
  public Boolean checked;

  public StringAttributeData text = new StringAttributeData();

  public StringAttributeData title = new StringAttributeData();

  /**
   * Optional: addTo does not require it.
   */
  public CompoundButton.OnCheckedChangeListener onSwitchChanged = null;

  @Override
  public void bind(final KeySwitchMoreItemView object) {
    super.bind(object);
    // The checked state is applied before the listener is attached. On a view cleared by unbind,
    // this setChecked therefore notifies no listener. The title is set after the state so that its
    // accessibility description reflects the new value.
    object.setChecked(checked);
    object.setTitle(title.toString(object.getContext()));
    object.setOnCheckedChangeListener(onSwitchChanged);
    object.setText(text.toString(object.getContext()));
  }

  @Override
  public void bind(final KeySwitchMoreItemView object, EpoxyModel previousModel) {
    if (!(previousModel instanceof KeySwitchMoreItemViewModel_)) {
      bind(object);
      return;
    }
    KeySwitchMoreItemViewModel_ that = (KeySwitchMoreItemViewModel_) previousModel;
    super.bind(object);
    // Here the previous model's listener is still attached, so a changed checked value notifies
    // that listener.
    if ((checked != null ? !checked.equals(that.checked) : that.checked != null)) {
      object.setChecked(checked);
    }
    if ((title != null ? !title.equals(that.title) : that.title != null)) {
      object.setTitle(title.toString(object.getContext()));
    }
    // Listeners are compared by presence only. When both models have one, the view keeps the
    // listener it already holds.
    if ((onSwitchChanged == null) != (that.onSwitchChanged == null)) {
      object.setOnCheckedChangeListener(onSwitchChanged);
    }
    if ((text != null ? !text.equals(that.text) : that.text != null)) {
      object.setText(text.toString(object.getContext()));
    }
  }

  @Override
  public KeySwitchMoreItemView buildView(ViewGroup parent) {
    KeySwitchMoreItemView v = new KeySwitchMoreItemView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  public KeySwitchMoreItemViewModel_ setChecked(Boolean checked) {
    // Here the null check comes before onMutation and before the bit is set. setText and setTitle
    // set their bit first and check for null afterwards.
    if (checked == null) {
      throw new IllegalArgumentException("checked cannot be null");
    }
    assignedProps.set(0);
    onMutation();
    this.checked = checked;
    return this;
  }

  @Override
  public void handlePostBind(KeySwitchMoreItemView object, int position) {
    OnModelBoundListener<KeySwitchMoreItemViewModel_, KeySwitchMoreItemView> listener = boundListener;
    if (listener != null) {
      listener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder epoxyHolder, KeySwitchMoreItemView object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public KeySwitchMoreItemViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public KeySwitchMoreItemViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  public KeySwitchMoreItemViewModel_ setOnSwitchChanged(
      CompoundButton.OnCheckedChangeListener onSwitchChanged) {
    onMutation();
    this.onSwitchChanged = onSwitchChanged;
    return this;
  }

  public KeySwitchMoreItemViewModel_ setText(CharSequence text) {
    onMutation();
    // The bit is set even when the null check below throws.
    assignedProps.set(1);
    if (text == null) {
      throw new IllegalArgumentException("text cannot be null");
    }
    this.text.setValue(text);
    return this;
  }

  public KeySwitchMoreItemViewModel_ setTitle(CharSequence title) {
    onMutation();
    assignedProps.set(2);
    if (title == null) {
      throw new IllegalArgumentException("title cannot be null");
    }
    this.title.setValue(title);
    return this;
  }

  @Override
  public void unbind(KeySwitchMoreItemView object) {
    super.unbind(object);
    // Detaching here stops a recycled view from writing into the state of the row it showed
    // before.
    object.setOnCheckedChangeListener(null);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // The checks run after the model has been added to the controller. Example: a model built
    // without setTitle throws "A value is required for setTitle".
    if (!assignedProps.get(0)) {
      throw new IllegalStateException("A value is required for setChecked");
    }
    if (!assignedProps.get(2)) {
      throw new IllegalStateException("A value is required for setTitle");
    }
    if (!assignedProps.get(1)) {
      throw new IllegalStateException("A value is required for setText");
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof KeySwitchMoreItemViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    KeySwitchMoreItemViewModel_ that = (KeySwitchMoreItemViewModel_) o;
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((checked != null ? !checked.equals(that.checked) : that.checked != null)) {
      return false;
    }
    if ((text != null ? !text.equals(that.text) : that.text != null)) {
      return false;
    }
    if ((title != null ? !title.equals(that.title) : that.title != null)) {
      return false;
    }
    if ((onSwitchChanged == null) != (that.onSwitchChanged == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    // 923521 == 31^4
    result = 923521 * result + (checked != null ? checked.hashCode() : 0);
    result = 31 * result + (text != null ? text.hashCode() : 0);
    result = 31 * result + (title != null ? title.hashCode() : 0);
    // Presence only, matching equals.
    result = 31 * result + (onSwitchChanged != null ? 1 : 0);
    return result;
  }

  @Override
  public int getDefaultLayout() {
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
    return "KeySwitchMoreItemViewModel_{"
        + "checked_Boolean=" + checked
        + ", text_StringAttributeData=" + text
        + ", title_StringAttributeData=" + title
        + ", onSwitchChanged_OnCheckedChangeListener=" + onSwitchChanged
        + "}"
        + super.toString();
  }
}
