/*
 * Epoxy model describing one entry row. The list handler sets the divider, the date text and the
 * click listener, then adds the model; Epoxy later creates a FwaTopUpItemView through buildView
 * and copies the values onto it in bind. assignedFlags records which required setters ran, so that
 * addTo can reject a model that lacks the divider or the date. equals and hashCode compare the
 * divider and the date by value but compare listeners only by whether they are set, and this
 * decides when Epoxy treats a row as changed.
 */
package it.tim.mytim.features.movements.sections.historytopup.customview;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.StringAttributeData;

import it.tim.mytim.features.movements.sections.historytopup.adapter.FwaTopUpListHandler;

import java.util.BitSet;

public class FwaTopUpItemViewModel_ extends EpoxyModel<FwaTopUpItemView> implements GeneratedModel<FwaTopUpItemView> {
  public OnModelBoundListener<FwaTopUpItemViewModel_, FwaTopUpItemView> boundListener;

  /**
   * Bit 0 marks that the divider was set and bit 2 that the date was set; no other bit is set in
   * this class.
   */
  public final BitSet assignedFlags = new BitSet(4);
  public Boolean viewDivider;
  public FwaTopUpListHandler.MyFwaHistoryDetailCallback clickCallback = null;
  public StringAttributeData rechargeDate = new StringAttributeData();
  public View.OnClickListener containerClick = null;

  /**
   * Rejects null before touching any state, so a failed call leaves bit 0 unset.
   */
  public FwaTopUpItemViewModel_ setViewDivider(Boolean viewDivider) {
    if (viewDivider == null) {
      throw new IllegalArgumentException("viewDivider cannot be null");
    }
    assignedFlags.set(0);
    this.onMutation();
    this.viewDivider = viewDivider;
    return this;
  }

  /**
   * The flag is set and onMutation runs before the null check, so a null argument throws but
   * leaves bit 2 marked.
   */
  public FwaTopUpItemViewModel_ setRechargeDate(CharSequence rechargeDate) {
    this.onMutation();
    assignedFlags.set(2);
    if (rechargeDate == null) {
      throw new IllegalArgumentException("rechargeDate cannot be null");
    }
    this.rechargeDate.setValue(rechargeDate);
    return this;
  }

  /**
   * Optional: null is accepted, unlike the divider and the date.
   */
  public FwaTopUpItemViewModel_ setContainerClick(View.OnClickListener containerClick) {
    this.onMutation();
    this.containerClick = containerClick;
    return this;
  }

  /**
   * The required-value checks run after the model has been added; a model missing either setter
   * throws IllegalStateException here.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!assignedFlags.get(0)) {
      throw new IllegalStateException("A value is required for setViewDivider");
    }
    if (!assignedFlags.get(2)) {
      throw new IllegalStateException("A value is required for setRechargeDate");
    }
  }

  @Override
  public void bind(FwaTopUpItemView object) {
    super.bind(object);
    // Passes clickCallback even when it is null; the view ignores null and keeps its earlier
    // callback.
    object.setOnClickListener(clickCallback);
    object.setViewDivider(viewDivider);
    object.setRechargeDate(rechargeDate.toString(object.getContext()));
    object.setContainerClick(containerClick);
  }

  /**
   * When the previous model has the same class, only changed values are pushed to the view. A
   * listener counts as changed only when one side is null and the other is not, so swapping one
   * non-null listener for another leaves the old one on the view.
   */
  @Override
  public void bind(FwaTopUpItemView object, EpoxyModel previousModel) {
    if (!(previousModel instanceof FwaTopUpItemViewModel_)) {
      bind(object);
      return;
    }
    FwaTopUpItemViewModel_ that = (FwaTopUpItemViewModel_) previousModel;
    super.bind(object);
    if ((clickCallback == null) != (that.clickCallback == null)) {
      object.setOnClickListener(clickCallback);
    }
    if (viewDivider != null ? !viewDivider.equals(that.viewDivider) : that.viewDivider != null) {
      object.setViewDivider(viewDivider);
    }
    if (rechargeDate != null ? !rechargeDate.equals(that.rechargeDate) : that.rechargeDate != null) {
      object.setRechargeDate(rechargeDate.toString(object.getContext()));
    }
    if ((containerClick == null) != (that.containerClick == null)) {
      object.setContainerClick(containerClick);
    }
  }

  @Override
  public FwaTopUpItemViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof FwaTopUpItemViewModel_)) return false;
    if (!super.equals(o)) return false;
    FwaTopUpItemViewModel_ that = (FwaTopUpItemViewModel_) o;
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if (viewDivider != null ? !viewDivider.equals(that.viewDivider) : that.viewDivider != null) {
      return false;
    }
    if ((clickCallback == null) != (that.clickCallback == null)) {
      return false;
    }
    if (rechargeDate != null ? !rechargeDate.equals(that.rechargeDate) : that.rechargeDate != null) {
      return false;
    }
    if ((containerClick == null) != (that.containerClick == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    // 923521 is 31 to the fourth power; like the 31 steps, it only mixes the next field into the
    // running hash.
    result = 923521 * result + (viewDivider != null ? viewDivider.hashCode() : 0);
    result = 31 * result + (clickCallback != null ? 1 : 0);
    result = 31 * result + (rechargeDate != null ? rechargeDate.hashCode() : 0);
    result = 31 * result + (containerClick != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "FwaTopUpItemViewModel_{"
        + "viewDivider_Boolean=" + viewDivider
        + ", onClickListener_MyFwaHistoryDetailCallback=" + clickCallback
        + ", rechargeDate_StringAttributeData=" + rechargeDate
        + ", containerClick_OnClickListener=" + containerClick
        + "}"
        + super.toString();
  }

  /**
   * Replaces the date text's listener with an empty one, so a recycled view no longer calls the
   * old row's callback.
   */
  @Override
  public void unbind(FwaTopUpItemView object) {
    super.unbind(object);
    object.setContainerClick(v -> { });
  }

  @Override
  public int getViewType() {
    return 0;
  }

  /**
   * Views come from buildView, so there is no layout resource and this always throws.
   */
  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * The row spans every column of a grid, giving full width.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  @Override
  public FwaTopUpItemView buildView(ViewGroup parent) {
    FwaTopUpItemView view = new FwaTopUpItemView(parent.getContext());
    // Full list width, with the height following the row's own content.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  /**
   * Calls the optional bound listener, then fails if the model was changed during bind.
   */
  @Override
  public void handlePostBind(FwaTopUpItemView object, int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Fails if the model changed between addTo and binding, because models must not change once they
   * are added.
   */
  @Override
  public void handlePreBind(EpoxyViewHolder holder, FwaTopUpItemView object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public FwaTopUpItemViewModel_ id(CharSequence id) {
    super.id(id);
    return this;
  }
}
