/*
 * Epoxy model for a PlaceHolderView that holds the placeholder's text, image, button and
 * background values and pushes them onto the view. A full bind applies every value in a fixed
 * order, while bind with a previous model of this type applies only the values that differ.
 * setText calls onMutation, which Epoxy uses to reject changes once the model has been added to a
 * controller; the public fields can also be written directly. equals and hashCode cover every
 * value, and Epoxy relies on them both for diffing and for its debug check that a bound model
 * stayed unchanged.
 */
package it.tim.mytim.shared.view;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;

public class PlaceHolderViewModel_ extends EpoxyModel<PlaceHolderView> implements GeneratedModel<PlaceHolderView> {

  public OnModelBoundListener<PlaceHolderViewModel_, PlaceHolderView> boundListener;
  /**
   * Null fields leave the view showing what it already has, because the view's setters skip nulls;
   * containerBackground is the exception, where null turns the container white.
   */
  public String text = null;
  public Integer img = null;
  public Boolean showBtn = null;
  public CharSequence btnText = null;
  public Integer containerBackground = null;
  /**
   * Compared only by whether it is null, in equals, hashCode and the diffing bind, so replacing
   * one listener with another never reaches the view on a partial bind.
   */
  public View.OnClickListener btnClickListener = null;

  @Override
  public void bind(final PlaceHolderView object) {
    super.bind(object);
    // Order matters: setImg runs before setText so the no-offers icon that setText may pick is not
    // overwritten, and the background is always applied, falling back to white.
    object.setContainerBackground(containerBackground);
    object.setImg(img);
    object.setBtnClickListener(btnClickListener);
    object.setShowBtn(showBtn);
    object.setBtnText(btnText);
    object.setText(text);
  }

  @SuppressWarnings({"unchecked", "EqualsReplaceableByObjectsCall"})
  @Override
  public void bind(final PlaceHolderView object,
      EpoxyModel previousModel) {
    if (!(previousModel instanceof PlaceHolderViewModel_)) {
      bind(object);
      return;
    }
    PlaceHolderViewModel_ that = (PlaceHolderViewModel_) previousModel;
    super.bind(object);
    // Each check is a null-safe inequality: a previous null and a new null skip the call, while a
    // change from null to a color id applies it.
    if (containerBackground != null ? !containerBackground.equals(that.containerBackground) : that.containerBackground != null) {
      object.setContainerBackground(containerBackground);
    }
    if (img != null ? !img.equals(that.img) : that.img != null) {
      object.setImg(img);
    }
    if ((btnClickListener == null) != (that.btnClickListener == null)) {
      object.setBtnClickListener(btnClickListener);
    }
    if (showBtn != null ? !showBtn.equals(that.showBtn) : that.showBtn != null) {
      object.setShowBtn(showBtn);
    }
    if (btnText != null ? !btnText.equals(that.btnText) : that.btnText != null) {
      object.setBtnText(btnText);
    }
    if (text != null ? !text.equals(that.text) : that.text != null) {
      object.setText(text);
    }
  }

  @Override
  public PlaceHolderView buildView(ViewGroup parent) {
    PlaceHolderView mView = new PlaceHolderView(parent.getContext());
    // Unlike the other cells, the placeholder fills its parent in both directions.
    mView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    return mView;
  }

  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public void handlePostBind(final PlaceHolderView object, int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final PlaceHolderView object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public int getViewType() {
    // Zero makes Epoxy key the view type on the model class, so getDefaultLayout is never needed.
    return 0;
  }

  @Override
  public int getSpanSize(int width, int height, int position) {
    // Returns the first argument, the total span count Epoxy passes in, so the placeholder spans
    // the full row.
    return width;
  }

  @Override
  public PlaceHolderViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PlaceHolderViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  public PlaceHolderViewModel_ setText(String text) {
    onMutation();
    this.text = text;
    return this;
  }

  @Override
  public void unbind(PlaceHolderView object) {
    super.unbind(object);
    object.setBtnClickListener(null);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PlaceHolderViewModel_)) return false;
    if (!super.equals(o)) return false;
    PlaceHolderViewModel_ that = (PlaceHolderViewModel_) o;
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if (text != null ? !text.equals(that.text) : that.text != null) {
      return false;
    }
    if (img != null ? !img.equals(that.img) : that.img != null) {
      return false;
    }
    if (showBtn != null ? !showBtn.equals(that.showBtn) : that.showBtn != null) {
      return false;
    }
    if (btnText != null ? !btnText.equals(that.btnText) : that.btnText != null) {
      return false;
    }
    if (containerBackground != null ? !containerBackground.equals(that.containerBackground) : that.containerBackground != null) {
      return false;
    }
    if ((btnClickListener == null) != (that.btnClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    // Scales the base hash by 31^3 before the attribute fields are mixed in, each step as result =
    // 31 * result + fieldHash, with int overflow wrapping.
    result = 31 * 31 * 31 * result;
    result = 31 * result + (text != null ? text.hashCode() : 0);
    result = 31 * result + (img != null ? img.hashCode() : 0);
    result = 31 * result + (showBtn != null ? showBtn.hashCode() : 0);
    result = 31 * result + (btnText != null ? btnText.hashCode() : 0);
    result = 31 * result + (containerBackground != null ? containerBackground.hashCode() : 0);
    result = 31 * result + (btnClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PlaceHolderViewModel_{"
        + "text_String=" + text
        + ", img_Integer=" + img
        + ", showBtn_Boolean=" + showBtn
        + ", btnText_CharSequence=" + btnText
        + ", containerBackground_Integer=" + containerBackground
        + ", btnClickListener_OnClickListener=" + btnClickListener
        + "}"
        + super.toString();
  }
}
