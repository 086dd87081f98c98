/*
 * Holds the data for one CreditsAndDebitsSummaryItemView row and passes it to that view as an
 * Epoxy model. Chained setters fill the public fields and call onMutation(). addTo() registers the
 * model with a controller and then requires that leftIcon and leftText were set. The full bind()
 * pushes every field into the view, while bind(view, previousModel) pushes only the fields that
 * differ from the model the view last showed. equals() and hashCode() compare values, but
 * listeners count only as present or absent, and both feed Epoxy's diffing and its checks that the
 * model did not change after it was added.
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

/**
 * View model for one summary row. leftIcon and leftText are mandatory: their setters reject null
 * and record the assignment in assignedFlags, which addTo() checks. Every other field keeps its
 * declared default when its setter is never called.
 */
public class CreditsAndDebitsSummaryItemViewModel_ extends EpoxyModel<CreditsAndDebitsSummaryItemView> implements GeneratedModel<CreditsAndDebitsSummaryItemView> {
  /**
   * Called from handlePostBind() after each bind with this model, the view and its adapter
   * position; equals() and hashCode() see only whether it is null.
   */
  public OnModelBoundListener<CreditsAndDebitsSummaryItemViewModel_, CreditsAndDebitsSummaryItemView> boundListener;
  /**
   * Only bit 0 (leftIcon) and bit 2 (leftText) are set or read here. A model that misses either
   * one fails in addTo().
   */
  public final BitSet assignedFlags = new BitSet(8);
  public Integer leftIcon;
  /**
   * No setter in this class assigns rightIcon, so unless the public field is written directly it
   * stays null and bind() passes null to setRightIcon().
   */
  public Integer rightIcon = null;
  public String leftText;
  public String rightText = null;
  public String type = null;
  public boolean lastItem = false;
  public boolean imageVisible = false;
  /**
   * Compared only by null-ness in equals(), hashCode() and the partial bind, so replacing one
   * non-null listener with another counts as no change.
   */
  public View.OnClickListener clickListener = null;

  public CreditsAndDebitsSummaryItemViewModel_ setLeftIcon(Integer leftIcon) {
    if (leftIcon == null) {
      throw new IllegalArgumentException("leftIcon cannot be null");
    }
    // Only a non-null value gets this far, so bit 0 means a real icon was given; onMutation() lets
    // Epoxy notice a change made after the model was added.
    assignedFlags.set(0);
    onMutation();
    this.leftIcon = leftIcon;
    return this;
  }

  public CreditsAndDebitsSummaryItemViewModel_ setLeftText(String leftText) {
    if (leftText == null) {
      throw new IllegalArgumentException("leftText cannot be null");
    }
    // Same pattern as setLeftIcon(), using bit 2.
    assignedFlags.set(2);
    onMutation();
    this.leftText = leftText;
    return this;
  }

  /**
   * The optional setters accept null and set no flag, so leaving them unset is never reported.
   */
  public CreditsAndDebitsSummaryItemViewModel_ setRightText(String rightText) {
    onMutation();
    this.rightText = rightText;
    return this;
  }

  public CreditsAndDebitsSummaryItemViewModel_ setType(String type) {
    onMutation();
    this.type = type;
    return this;
  }

  public CreditsAndDebitsSummaryItemViewModel_ setLastItem(boolean lastItem) {
    onMutation();
    this.lastItem = lastItem;
    return this;
  }

  public CreditsAndDebitsSummaryItemViewModel_ setImageVisible(boolean imageVisible) {
    onMutation();
    this.imageVisible = imageVisible;
    return this;
  }

  public CreditsAndDebitsSummaryItemViewModel_ setClickListener(
      View.OnClickListener clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  @Override
  public void bind(CreditsAndDebitsSummaryItemView object) {
    // Every field is pushed to the view, nulls included, so nothing from a recycled row survives
    // this path.
    super.bind(object);
    object.setRightIcon(rightIcon);
    object.setLeftIcon(leftIcon);
    object.setLeftText(leftText);
    object.setLastItem(lastItem);
    object.setType(type);
    object.setRightText(rightText);
    object.bindClickListener(clickListener);
    object.setImageVisible(imageVisible);
  }

  @Override
  public void bind(CreditsAndDebitsSummaryItemView object, EpoxyModel previousModel) {
    // A previous model of another class gives nothing to compare against, so the full bind runs
    // instead.
    if (!(previousModel instanceof CreditsAndDebitsSummaryItemViewModel_)) {
      bind(object);
      return;
    }
    CreditsAndDebitsSummaryItemViewModel_ that = (CreditsAndDebitsSummaryItemViewModel_) previousModel;
    super.bind(object);
    // Each field is re-applied only when it differs from the previous model, using null-safe
    // equals for objects and == for booleans; for example, previous leftText "A" and new "A" skip
    // setLeftText(), while null followed by "A" calls it.
    if ((rightIcon != null ? !rightIcon.equals(that.rightIcon) : that.rightIcon != null)) {
      object.setRightIcon(rightIcon);
    }
    if ((leftIcon != null ? !leftIcon.equals(that.leftIcon) : that.leftIcon != null)) {
      object.setLeftIcon(leftIcon);
    }
    if ((leftText != null ? !leftText.equals(that.leftText) : that.leftText != null)) {
      object.setLeftText(leftText);
    }
    if (lastItem != that.lastItem) {
      object.setLastItem(lastItem);
    }
    if ((type != null ? !type.equals(that.type) : that.type != null)) {
      object.setType(type);
    }
    if ((rightText != null ? !rightText.equals(that.rightText) : that.rightText != null)) {
      object.setRightText(rightText);
    }
    // Only a change between null and non-null re-binds the listener: if the previous model held
    // listener A and this one holds B, the view keeps A.
    if ((clickListener == null) != (that.clickListener == null)) {
      object.bindClickListener(clickListener);
    }
    if (imageVisible != that.imageVisible) {
      object.setImageVisible(imageVisible);
    }
  }

  @Override
  public CreditsAndDebitsSummaryItemViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CreditsAndDebitsSummaryItemViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CreditsAndDebitsSummaryItemView buildView(ViewGroup parent) {
    // The view is created in code with the parent's context, full width and wrapped height.
    CreditsAndDebitsSummaryItemView view = new CreditsAndDebitsSummaryItemView(parent.getContext());
    view.setLayoutParams(
        new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void handlePostBind(CreditsAndDebitsSummaryItemView object, int position) {
    // Read once into a local so the null check and the call use the same listener.
    OnModelBoundListener<CreditsAndDebitsSummaryItemViewModel_, CreditsAndDebitsSummaryItemView> boundListener = this.boundListener;
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    // Runs after the listener, so a setter called from onModelBound() is caught here by comparing
    // the model against the state recorded when it was added.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, CreditsAndDebitsSummaryItemView object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returns the full span count, so in a grid the row fills a whole line; with 3 spans it
    // returns 3.
    return totalSpanCount;
  }

  @Override
  public int getViewType() {
    return 0;
  }

  /**
   * The view is built in code by buildView(), so there is no layout resource to return.
   */
  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public void unbind(CreditsAndDebitsSummaryItemView object) {
    super.unbind(object);
    // Clears the click listener so a recycled view does not keep the old row's listener or
    // anything it references.
    object.bindClickListener(null);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // The required-field checks come after the model has been added to the controller, so a
    // missing leftIcon throws only once the model is already registered.
    addWithDebugValidation(controller);
    if (!assignedFlags.get(0)) {
      throw new IllegalStateException("A value is required for setLeftIcon");
    }
    if (!assignedFlags.get(2)) {
      throw new IllegalStateException("A value is required for setLeftText");
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof CreditsAndDebitsSummaryItemViewModel_)) return false;
    if (!super.equals(o)) return false;
    CreditsAndDebitsSummaryItemViewModel_ that = (CreditsAndDebitsSummaryItemViewModel_) o;
    // Listeners count only by presence, matching hashCode(); two models that differ only in which
    // non-null listener they hold are equal, so Epoxy's diff can treat them as unchanged.
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((leftIcon != null ? !leftIcon.equals(that.leftIcon) : that.leftIcon != null)) {
      return false;
    }
    if ((rightIcon != null ? !rightIcon.equals(that.rightIcon) : that.rightIcon != null)) {
      return false;
    }
    if ((leftText != null ? !leftText.equals(that.leftText) : that.leftText != null)) {
      return false;
    }
    if ((rightText != null ? !rightText.equals(that.rightText) : that.rightText != null)) {
      return false;
    }
    if ((type != null ? !type.equals(that.type) : that.type != null)) {
      return false;
    }
    if (lastItem != that.lastItem) {
      return false;
    }
    if (imageVisible != that.imageVisible) {
      return false;
    }
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each term mirrors a check in equals(): listeners and booleans add 1 or 0, and objects add
    // their own hashCode or 0 for null.
    result = 31 * result + (boundListener != null ? 1 : 0);
    // 923521 is 31^4
    result = 923521 * result + (leftIcon != null ? leftIcon.hashCode() : 0);
    result = 31 * result + (rightIcon != null ? rightIcon.hashCode() : 0);
    result = 31 * result + (leftText != null ? leftText.hashCode() : 0);
    result = 31 * result + (rightText != null ? rightText.hashCode() : 0);
    result = 31 * result + (type != null ? type.hashCode() : 0);
    result = 31 * result + (lastItem ? 1 : 0);
    result = 31 * result + (imageVisible ? 1 : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists every field except boundListener, each labelled with its type, then appends the base
    // model's string.
    return "CreditsAndDebitsSummaryItemViewModel_{"
        + "leftIcon_Integer=" + leftIcon
        + ", rightIcon_Integer=" + rightIcon
        + ", leftText_String=" + leftText
        + ", rightText_String=" + rightText
        + ", type_String=" + type
        + ", lastItem_Boolean=" + lastItem
        + ", imageVisible_Boolean=" + imageVisible
        + ", clickListener_OnClickListener=" + clickListener
        + "}"
        + super.toString();
  }
}
