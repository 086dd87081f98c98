/*
 * Carries a callback, a list of key/value items and an optional MovementInfo into a
 * CreditsDetailItemView as an Epoxy model. Setters store values and call onMutation(), and addTo()
 * adds the model to a controller and then requires that callback and items were given. The full
 * bind() stores the callback, sets the more-info link and rebuilds all rows. bind(view,
 * previousModel) repeats only the steps whose input changed. equals() and hashCode() compare items
 * by content, but callback and moreInfo only by whether they are null.
 */
package it.tim.mytim.features.movements.customview;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;

import it.tim.mytim.features.movements.sections.detail.DetailCreditsItemUiModel;
import it.tim.mytim.features.movements.sections.detail.adapter.CreditsDetailListHandler;

import java.util.BitSet;
import java.util.List;

/**
 * Model for a CreditsDetailItemView. callback and items are mandatory: their setters reject null
 * and set bits 0 and 1 of assignedFlags, which addTo() checks. moreInfo may stay null, and a null
 * value hides the link.
 */
public class CreditsDetailItemViewModel_ extends EpoxyModel<CreditsDetailItemView> implements GeneratedModel<CreditsDetailItemView> {
  /**
   * Called from handlePostBind() after each bind; equals() and hashCode() see only whether it is
   * set.
   */
  public OnModelBoundListener<CreditsDetailItemViewModel_, CreditsDetailItemView> boundListener;
  /**
   * Sized 3, but only bit 0 (callback) and bit 1 (items) are set or read.
   */
  public final BitSet assignedFlags = new BitSet(3);
  public CreditsDetailListHandler.MovementsDetailCallback callback;
  /**
   * The list reference is stored as given, and the view reads it again when a row's info icon is
   * clicked.
   */
  public List<DetailCreditsItemUiModel.KeyValueItem> items;
  public DetailCreditsItemUiModel.MovementInfo moreInfo = null;

  public CreditsDetailItemViewModel_ setCallback(
      CreditsDetailListHandler.MovementsDetailCallback callback) {
    if (callback == null) {
      throw new IllegalArgumentException("addMovementsDetailCallback cannot be null");
    }
    // Only a non-null callback gets this far, so bit 0 means one was given; onMutation() lets
    // Epoxy detect a change after the model was added.
    assignedFlags.set(0);
    onMutation();
    this.callback = callback;
    return this;
  }

  public CreditsDetailItemViewModel_ setItems(List<DetailCreditsItemUiModel.KeyValueItem> items) {
    if (items == null) {
      throw new IllegalArgumentException("addItems cannot be null");
    }
    assignedFlags.set(1);
    onMutation();
    this.items = items;
    return this;
  }

  public CreditsDetailItemViewModel_ setMoreInfo(
      DetailCreditsItemUiModel.MovementInfo moreInfo) {
    onMutation();
    this.moreInfo = moreInfo;
    return this;
  }

  @Override
  public void bind(CreditsDetailItemView object) {
    // The callback is stored before the link and rows are built, so their click handlers find it
    // set.
    super.bind(object);
    object.setCallback(callback);
    object.setMoreInfo(moreInfo);
    object.populateItems(items);
  }

  @Override
  public void bind(CreditsDetailItemView object, EpoxyModel previousModel) {
    // A previous model of another class cannot be compared, so the full bind runs.
    if (!(previousModel instanceof CreditsDetailItemViewModel_)) {
      bind(object);
      return;
    }
    CreditsDetailItemViewModel_ that = (CreditsDetailItemViewModel_) previousModel;
    super.bind(object);
    // The callback is re-applied only when null-ness changes; since setCallback() rejects null and
    // addTo() requires it, both models normally hold one, so a new callback B after A is not
    // pushed and the view keeps A.
    if ((callback == null) != (that.callback == null)) {
      object.setCallback(callback);
    }
    // moreInfo is re-applied whenever it differs from the previous model's value.
    if ((moreInfo != null ? !moreInfo.equals(that.moreInfo) : that.moreInfo != null)) {
      object.setMoreInfo(moreInfo);
    }
    // List.equals compares element by element, so a new list with equal elements in the same order
    // skips the rebuild, while swapping two rows triggers populateItems().
    if ((items != null ? !items.equals(that.items) : that.items != null)) {
      object.populateItems(items);
    }
  }

  @Override
  public CreditsDetailItemViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CreditsDetailItemViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CreditsDetailItemView buildView(ViewGroup parent) {
    CreditsDetailItemView view = new CreditsDetailItemView(parent.getContext());
    view.setLayoutParams(
        new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void handlePostBind(CreditsDetailItemView object, int position) {
    OnModelBoundListener<CreditsDetailItemViewModel_, CreditsDetailItemView> boundListener = this.boundListener;
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    // Compares the model with the state recorded when it was added, so a setter called from
    // onModelBound() is caught here.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, CreditsDetailItemView object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Always the full span count, so the item fills a whole grid line.
    return totalSpanCount;
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public void unbind(CreditsDetailItemView object) {
    // Nothing is cleared: the view keeps its callback, rows and link listener until it is bound
    // again.
    super.unbind(object);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // The mandatory-field checks run after the model is added, so a missing callback or item list
    // throws only once the model is already registered.
    addWithDebugValidation(controller);
    if (!assignedFlags.get(0)) {
      throw new IllegalStateException("A value is required for addMovementsDetailCallback");
    }
    if (!assignedFlags.get(1)) {
      throw new IllegalStateException("A value is required for addItems");
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof CreditsDetailItemViewModel_)) return false;
    if (!super.equals(o)) return false;
    CreditsDetailItemViewModel_ that = (CreditsDetailItemViewModel_) o;
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((callback == null) != (that.callback == null)) {
      return false;
    }
    if ((items != null ? !items.equals(that.items) : that.items != null)) {
      return false;
    }
    // moreInfo counts only by presence, so two models with different non-null values are equal
    // here even though the partial bind would re-apply moreInfo; hashCode() matches as well, so
    // Epoxy's diff can treat the item as unchanged.
    if ((moreInfo == null) != (that.moreInfo == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each term mirrors equals(): boundListener, callback and moreInfo add 1 or 0, and items adds
    // its content hash.
    result = 31 * result + (boundListener != null ? 1 : 0);
    // 923521 is 31^4
    result = 923521 * result + (callback != null ? 1 : 0);
    result = 31 * result + (items != null ? items.hashCode() : 0);
    result = 31 * result + (moreInfo != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints callback, items and moreInfo but not boundListener, then appends the base model's
    // string.
    return "CreditsDetailItemViewModel_{"
        + "addMovementsDetailCallback_MovementsDetailCallback=" + callback
        + ", addItems_List=" + items
        + ", showMoreInfo_MovementInfo=" + moreInfo
        + "}"
        + super.toString();
  }
}
