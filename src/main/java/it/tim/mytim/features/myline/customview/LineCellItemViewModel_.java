/*
 * Epoxy model that holds the data for one LineCellItemView row and applies it to the view on bind.
 * Setters call onMutation and store values, and addTo rejects a model whose line value or expire
 * value was never set. The plain bind copies every attribute onto the view, while the diffing bind
 * compares against the previous model and calls only the view setters whose value changed. equals
 * and hashCode cover the same attributes so Epoxy can tell whether a row needs rebinding;
 * listeners count only by whether they are set.
 */
package it.tim.mytim.features.myline.customview;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.StringAttributeData;

import java.util.BitSet;

public class LineCellItemViewModel_ extends EpoxyModel<LineCellItemView>
    implements GeneratedModel<LineCellItemView> {
  // Bit 0: lineValue set, bit 1: expireValue set
  public final BitSet assignedAttributes = new BitSet(4);
  public OnModelBoundListener<LineCellItemViewModel_, LineCellItemView> boundListener;

  public StringAttributeData lineValue = new StringAttributeData();
  public StringAttributeData expireValue = new StringAttributeData();
  /**
   * Starts with a null default, so unless setExpireKeyTvText is called, bind passes null to the
   * view, which restores the default label and shows the info icon.
   */
  public StringAttributeData expireKeyTvText = new StringAttributeData(null);
  public View.OnClickListener infoDeactivatioSimCallback = null;

  @Override
  public void bind(LineCellItemView object) {
    super.bind(object);
    object.setLineValue(lineValue.toString(object.getContext()));
    object.setExpireValue(expireValue.toString(object.getContext()));
    object.setInfoDeactivatioSimCallback(infoDeactivatioSimCallback);
    object.setExpireKeyTvText(expireKeyTvText.toString(object.getContext()));
  }

  @Override
  public void bind(LineCellItemView object, EpoxyModel previousModel) {
    // With no previous model of this type there is nothing to compare against, so every attribute
    // is applied.
    if (!(previousModel instanceof LineCellItemViewModel_)) {
      bind(object);
      return;
    }
    LineCellItemViewModel_ that = (LineCellItemViewModel_) previousModel;
    super.bind(object);
    if ((lineValue != null ? !lineValue.equals(that.lineValue) : that.lineValue != null)) {
      object.setLineValue(lineValue.toString(object.getContext()));
    }
    if ((expireValue != null ? !expireValue.equals(that.expireValue) : that.expireValue != null)) {
      object.setExpireValue(expireValue.toString(object.getContext()));
    }
    // The listener is re-applied only when it switches between set and unset; a different non-null
    // listener from the previous model is not pushed to the view here.
    if (((infoDeactivatioSimCallback == null) != (that.infoDeactivatioSimCallback == null))) {
      object.setInfoDeactivatioSimCallback(infoDeactivatioSimCallback);
    }
    if ((expireKeyTvText != null ? !expireKeyTvText.equals(that.expireKeyTvText) : that.expireKeyTvText != null)) {
      object.setExpireKeyTvText(expireKeyTvText.toString(object.getContext()));
    }
  }

  /**
   * Null is accepted and stored as the value; on bind it makes the view fall back to its default
   * label.
   */
  public LineCellItemViewModel_ setExpireKeyTvText(@androidx.annotation.Nullable CharSequence expireKeyTvText) {
    onMutation();
    this.expireKeyTvText.setValue(expireKeyTvText);
    return this;
  }

  @Override
  public LineCellItemView buildView(ViewGroup parent) {
    LineCellItemView v = new LineCellItemView(parent.getContext());
    // Full width and wrapping height are set here because the view is created in code with no
    // parent layout to supply params.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePostBind(LineCellItemView object, int position) {
    OnModelBoundListener<LineCellItemViewModel_, LineCellItemView> listener = boundListener;
    if (listener != null) {
      listener.onModelBound(this, object, position);
    }
    // This runs after the bound listener, so the check also covers a listener that edits this
    // model during bind.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, LineCellItemView object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public int getDefaultLayout() {
    // Rows are built in code by buildView, so there is no layout resource to return.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public LineCellItemViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public LineCellItemViewModel_ id(@androidx.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  /**
   * Records bit 0 for addTo; a null value throws IllegalArgumentException instead of being stored.
   */
  public LineCellItemViewModel_ setLineValue(@androidx.annotation.NonNull CharSequence lineValue) {
    onMutation();
    assignedAttributes.set(0);
    if (lineValue == null) {
      throw new IllegalArgumentException("lineValue cannot be null");
    }
    this.lineValue.setValue(lineValue);
    return this;
  }

  public LineCellItemViewModel_ setExpireValue(@androidx.annotation.NonNull CharSequence expireValue) {
    onMutation();
    assignedAttributes.set(1);
    if (expireValue == null) {
      throw new IllegalArgumentException("expireValue cannot be null");
    }
    this.expireValue.setValue(expireValue);
    return this;
  }

  public LineCellItemViewModel_ setInfoDeactivatioSimCallback(@androidx.annotation.Nullable View.OnClickListener infoDeactivatioSimCallback) {
    onMutation();
    this.infoDeactivatioSimCallback = infoDeactivatioSimCallback;
    return this;
  }

  @Override
  public int getSpanSize(int spanCount, int position, int itemCount) {
    // Returning the whole span count makes the row fill an entire row in a grid layout.
    return spanCount;
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // Both required values must be set before the model is added; for example, a model where only
    // setLineValue was called fails here on bit 1.
    if (!assignedAttributes.get(0)) {
      throw new IllegalStateException("A value is required for setLineValue");
    }
    if (!assignedAttributes.get(1)) {
      throw new IllegalStateException("A value is required for setExpireValue");
    }
  }

  @Override
  public void unbind(LineCellItemView object) {
    super.unbind(object);
    object.setInfoDeactivatioSimCallback(null);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof LineCellItemViewModel_)) return false;
    if (!super.equals(o)) return false;
    LineCellItemViewModel_ that = (LineCellItemViewModel_) o;
    // Listeners compare by presence only, so two models that differ only in which listener they
    // hold are equal.
    if ((boundListener == null) != (that.boundListener == null)) return false;
    if ((lineValue != null ? !lineValue.equals(that.lineValue) : that.lineValue != null)) return false;
    if ((expireValue != null ? !expireValue.equals(that.expireValue) : that.expireValue != null)) return false;
    if ((expireKeyTvText != null ? !expireKeyTvText.equals(that.expireKeyTvText) : that.expireKeyTvText != null)) return false;
    if (((infoDeactivatioSimCallback == null) != (that.infoDeactivatioSimCallback == null))) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    // Three further listener slots are always empty and contribute 0
    result = 31 * 31 * 31 * 31 * result + (lineValue != null ? lineValue.hashCode() : 0);
    result = 31 * result + (expireValue != null ? expireValue.hashCode() : 0);
    result = 31 * result + (expireKeyTvText != null ? expireKeyTvText.hashCode() : 0);
    result = 31 * result + (infoDeactivatioSimCallback == null ? 0 : 1);
    return result;
  }

  @Override
  public String toString() {
    return "LineCellItemViewModel_{"
        + "lineValue_StringAttributeData=" + lineValue
        + ", expireValue_StringAttributeData=" + expireValue
        + ", expireKeyTvText_StringAttributeData=" + expireKeyTvText
        + ", infoDeactivatioSimCallback_OnClickListener=" + infoDeactivatioSimCallback
        + "}"
        + super.toString();
  }
}
