/*
 * Epoxy model that describes one DownloadMobileActiveOffersItemView row and applies its state to a
 * recycled view. Fluent setters record the text and the click listener, and each setter calls
 * onMutation first. bind copies that state onto the view. The two-argument bind compares the model
 * with the one previously bound and touches only what changed. equals and hashCode cover the same
 * fields that bind uses, and the pre-bind and post-bind checks compare the model with its state
 * when it was added to the controller. Views are built in code in buildView, not inflated from a
 * layout resource.
 */
package it.tim.mytim.features.myline.customview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.StringAttributeData;

public class DownloadMobileActiveOffersItemViewModel_ extends EpoxyModel<DownloadMobileActiveOffersItemView> implements GeneratedModel<DownloadMobileActiveOffersItemView> {

  /**
   * Called after each bind when set; for equality and hashing only its presence counts, not its
   * identity.
   */
  public OnModelBoundListener<DownloadMobileActiveOffersItemViewModel_, DownloadMobileActiveOffersItemView> boundListener;
  /**
   * Holds the text until bind resolves it against the view's context; it starts with a null value.
   */
  public StringAttributeData text = new StringAttributeData(null);
  @Nullable
  public View.OnClickListener clickListener_OnClickListener = null;

  /**
   * After the normal add, the model is registered with debug validation so that later changes to
   * it can be detected.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * onMutation runs before the value is stored, so Epoxy can check that the model is not edited
   * after it was added to a controller.
   */
  public DownloadMobileActiveOffersItemViewModel_ setText(@Nullable CharSequence text) {
    onMutation();
    this.text.setValue(text);
    return this;
  }

  public DownloadMobileActiveOffersItemViewModel_ setClickListener(@Nullable View.OnClickListener clickListener) {
    onMutation();
    this.clickListener_OnClickListener = clickListener;
    return this;
  }

  /**
   * The listener runs first; the state check comes after it, so a listener that edits the model is
   * caught by the message about changes during bind.
   */
  @Override
  public void handlePostBind(final DownloadMobileActiveOffersItemView object, int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Runs before bind and checks that nothing changed the model between being added and being
   * bound.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final DownloadMobileActiveOffersItemView object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The listener is always applied, even when null, which clears any listener left from a recycled
   * use of the view.
   */
  @Override
  public void bind(final DownloadMobileActiveOffersItemView object) {
    super.bind(object);
    object.setClickListener(clickListener_OnClickListener);
    object.setText(text.toString(object.getContext()));
  }

  /**
   * Partial bind: if the previous model is of another type, nothing can be compared, so the full
   * bind runs instead.
   */
  @Override
  public void bind(final DownloadMobileActiveOffersItemView object, EpoxyModel previousModel) {
    if (!(previousModel instanceof DownloadMobileActiveOffersItemViewModel_)) {
      bind(object);
      return;
    }
    DownloadMobileActiveOffersItemViewModel_ that = (DownloadMobileActiveOffersItemViewModel_) previousModel;
    super.bind(object);
    // Listeners are compared only by null versus non-null. Swapping one non-null listener for
    // another therefore does not call setClickListener here.
    if ((clickListener_OnClickListener == null) != (that.clickListener_OnClickListener == null)) {
      object.setClickListener(clickListener_OnClickListener);
    }
    // The text is set again only when its StringAttributeData differs from the previous model's.
    if (text != null ? !text.equals(that.text) : that.text != null) {
      object.setText(text.toString(object.getContext()));
    }
  }

  /**
   * Removes the click listener before the view is reused, so a recycled row does not keep a
   * listener from an earlier model.
   */
  @Override
  public void unbind(DownloadMobileActiveOffersItemView object) {
    super.unbind(object);
    object.setClickListener(null);

  }

  @Override
  public DownloadMobileActiveOffersItemViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public DownloadMobileActiveOffersItemViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  /**
   * Epoxy diffing uses this to decide whether a row changed. Listeners count only by presence, so
   * two models that differ only in which non-null listener they hold are equal.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof DownloadMobileActiveOffersItemViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    DownloadMobileActiveOffersItemViewModel_ that = (DownloadMobileActiveOffersItemViewModel_) o;
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if (text != null ? !text.equals(that.text) : that.text != null) {
      return false;
    }
    if ((clickListener_OnClickListener == null) != (that.clickListener_OnClickListener == null)) {
      return false;
    }
    return true;
  }

  /**
   * Mixes the same fields as equals. For example, with super hash h, no bound listener, text hash
   * t and a click listener, the result is (31·h·923521 + t)·31 + 1.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    // 923521 is 31^4
    result = 923521 * result + (text != null ? text.hashCode() : 0);
    result = 31 * result + (clickListener_OnClickListener == null ? 0 : 1);
    return result;
  }

  @Override
  public String toString() {
    return "DownloadMobileActiveOffersItemViewModel_{" +
          "text_StringAttributeData=" + text +
        ", clickListener_OnClickListener=" + clickListener_OnClickListener +
        "}" + super.toString();
  }

  /**
   * Throws because this view is always created in buildView; no layout id exists for it.
   */
  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public DownloadMobileActiveOffersItemView buildView(ViewGroup parent) {
    DownloadMobileActiveOffersItemView v = new DownloadMobileActiveOffersItemView(parent.getContext());
    // Each row fills the parent's width and is as tall as its content.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  /**
   * Returning the full span count makes each row take a whole grid row; with 3 spans the item
   * spans all 3.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

}
