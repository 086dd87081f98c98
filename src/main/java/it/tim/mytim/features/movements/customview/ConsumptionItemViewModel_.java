/*
 * Epoxy model that holds the data for one ConsumptionItemView row and pushes it into the view it
 * builds. Each setter records the change through onMutation and returns the model for chaining.
 * setLeftIcon and setLeftText also mark bits in requiredFields, which addTo checks once the model
 * joins a controller. The full bind writes every field, while the diff bind compares against the
 * previously bound model and writes only the fields that changed. equals and hashCode cover the
 * same fields so Epoxy can detect changes, but listeners are compared only by whether they are
 * null.
 */
package it.tim.mytim.features.movements.customview;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;

import java.util.BitSet;

public class ConsumptionItemViewModel_ extends EpoxyModel<ConsumptionItemView>
    implements GeneratedModel<ConsumptionItemView> {
  /**
   * Called from handlePostBind after each bind. Equality and hashing only note whether it is set.
   */
  public OnModelBoundListener<ConsumptionItemViewModel_, ConsumptionItemView> listener;

  // Tracks which required attributes have been set.
  public final BitSet requiredFields = new BitSet(7);

  /**
   * Starts null with no default, so a model added without setLeftIcon fails in addTo.
   */
  public Integer leftIcon;
  public Integer rightIcon = null;
  public String leftText;
  public String rightTopText = null;
  public String rightBottomText = null;
  public boolean lastItem = false;
  public View.OnClickListener clickListener = null;

  public ConsumptionItemViewModel_() {
  }

  /**
   * Writes all seven fields whatever their previous state. It is used for a fresh bind and when
   * the previous model is of another type.
   */
  @Override
  public void bind(final ConsumptionItemView object) {
    super.bind(object);
    object.setRightBottomText(rightBottomText);
    object.setRightTopText(rightTopText);
    object.setRightIcon(rightIcon);
    object.setLeftIcon(leftIcon);
    object.setLeftText(leftText);
    object.setLastItem(lastItem);
    object.setRootClickListener(clickListener);
  }

  /**
   * Skips each setter whose value matches the previously bound model, using null-safe equality.
   * For example, if only lastItem went from false to true, only setLastItem is called.
   */
  @Override
  public void bind(final ConsumptionItemView object, EpoxyModel previousModel) {
    if (!(previousModel instanceof ConsumptionItemViewModel_)) {
      bind(object);
      return;
    }
    ConsumptionItemViewModel_ that = (ConsumptionItemViewModel_) previousModel;
    super.bind(object);
    if ((rightBottomText == null) != (that.rightBottomText == null)) {
      object.setRightBottomText(rightBottomText);
    } else if (rightBottomText != null && !rightBottomText.equals(that.rightBottomText)) {
      object.setRightBottomText(rightBottomText);
    }
    if ((rightTopText == null) != (that.rightTopText == null)) {
      object.setRightTopText(rightTopText);
    } else if (rightTopText != null && !rightTopText.equals(that.rightTopText)) {
      object.setRightTopText(rightTopText);
    }
    if ((rightIcon == null) != (that.rightIcon == null)) {
      object.setRightIcon(rightIcon);
    } else if (rightIcon != null && !rightIcon.equals(that.rightIcon)) {
      object.setRightIcon(rightIcon);
    }
    if ((leftIcon == null) != (that.leftIcon == null)) {
      object.setLeftIcon(leftIcon);
    } else if (leftIcon != null && !leftIcon.equals(that.leftIcon)) {
      object.setLeftIcon(leftIcon);
    }
    if ((leftText == null) != (that.leftText == null)) {
      object.setLeftText(leftText);
    } else if (leftText != null && !leftText.equals(that.leftText)) {
      object.setLeftText(leftText);
    }
    if (lastItem != that.lastItem) {
      object.setLastItem(lastItem);
    }
    // The listener is rewritten only when it changes between null and non-null, so replacing one
    // non-null listener with another leaves the earlier one on the view here.
    if ((clickListener == null) != (that.clickListener == null)) {
      object.setRootClickListener(clickListener);
    }
  }

  @Override
  public ConsumptionItemView buildView(ViewGroup parent) {
    ConsumptionItemView v = new ConsumptionItemView(parent.getContext());
    // The view gets full width and wraps its content height, since no layout resource is used.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  public ConsumptionItemViewModel_ setClickListener(View.OnClickListener clickListener) {
    this.onMutation();
    this.clickListener = clickListener;
    return this;
  }

  @Override
  public void handlePostBind(final ConsumptionItemView object, int position) {
    if (listener != null) {
      listener.onModelBound(this, object, position);
    }
    // Throws through Epoxy if the listener or the bind itself changed the model, then calls
    // updateEmptyState once all setters and the listener have run.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    object.updateEmptyState();
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final ConsumptionItemView object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public ConsumptionItemViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ConsumptionItemViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  public ConsumptionItemViewModel_ setLastItem(boolean lastItem) {
    this.onMutation();
    this.lastItem = lastItem;
    return this;
  }

  /**
   * Rejects null at once, so the required bit is set only for a real value. setLeftText follows
   * the same rule with bit 2.
   */
  public ConsumptionItemViewModel_ setLeftIcon(Integer leftIcon) {
    if (leftIcon == null) {
      throw new IllegalArgumentException("leftIcon cannot be null");
    }
    this.requiredFields.set(0);
    this.onMutation();
    this.leftIcon = leftIcon;
    return this;
  }

  public ConsumptionItemViewModel_ setLeftText(String leftText) {
    if (leftText == null) {
      throw new IllegalArgumentException("leftText cannot be null");
    }
    this.requiredFields.set(2);
    this.onMutation();
    this.leftText = leftText;
    return this;
  }

  public ConsumptionItemViewModel_ setRightBottomText(String rightBottomText) {
    this.onMutation();
    this.rightBottomText = rightBottomText;
    return this;
  }

  public ConsumptionItemViewModel_ setRightTopText(String rightTopText) {
    this.onMutation();
    this.rightTopText = rightTopText;
    return this;
  }

  @Override
  public void unbind(ConsumptionItemView object) {
    // Clears the root listener so a recycled view does not keep a click handler from an earlier
    // model.
    super.unbind(object);
    object.setRootClickListener(null);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // The required checks run after the model has been added, so a missing leftIcon or leftText
    // throws here rather than during bind.
    addWithDebugValidation(controller);
    if (!requiredFields.get(0)) {
      throw new IllegalStateException("A value is required for setLeftIcon");
    }
    if (!requiredFields.get(2)) {
      throw new IllegalStateException("A value is required for setLeftText");
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ConsumptionItemViewModel_)) return false;
    if (!super.equals(o)) return false;
    ConsumptionItemViewModel_ that = (ConsumptionItemViewModel_) o;
    if ((listener == null) != (that.listener == null)) return false;
    if ((leftIcon != null ? !leftIcon.equals(that.leftIcon) : that.leftIcon != null)) return false;
    if ((rightIcon != null ? !rightIcon.equals(that.rightIcon) : that.rightIcon != null)) return false;
    if ((leftText != null ? !leftText.equals(that.leftText) : that.leftText != null)) return false;
    if ((rightTopText != null ? !rightTopText.equals(that.rightTopText) : that.rightTopText != null)) return false;
    if ((rightBottomText != null ? !rightBottomText.equals(that.rightBottomText) : that.rightBottomText != null)) return false;
    if (lastItem != that.lastItem) return false;
    // Two different non-null listeners count as equal, so swapping one listener alone does not
    // mark the model as changed.
    if ((clickListener == null) != (that.clickListener == null)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (listener != null ? 1 : 0);
    // 923521 is 31 to the fourth power.
    result = 923521 * result + (leftIcon != null ? leftIcon.hashCode() : 0);
    result = 31 * result + (rightIcon != null ? rightIcon.hashCode() : 0);
    result = 31 * result + (leftText != null ? leftText.hashCode() : 0);
    result = 31 * result + (rightTopText != null ? rightTopText.hashCode() : 0);
    result = 31 * result + (rightBottomText != null ? rightBottomText.hashCode() : 0);
    result = 31 * result + (lastItem ? 1 : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  /**
   * Views come from buildView, so there is no layout resource to return.
   */
  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * Spans every column, so the row takes the full width in a grid layout.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public String toString() {
    return "ConsumptionItemViewModel_{"
        + "leftIcon_Integer=" + leftIcon
        + ", rightIcon_Integer=" + rightIcon
        + ", leftText_String=" + leftText
        + ", rightTopText_String=" + rightTopText
        + ", rightBottomText_String=" + rightBottomText
        + ", lastItem_Boolean=" + lastItem
        + ", clickListener_OnClickListener=" + clickListener
        + "}"
        + super.toString();
  }
}
