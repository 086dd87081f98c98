/*
 * Epoxy model that stores the optional settings for a NoServiceAvailableView placeholder and
 * applies them on bind. Any field may stay null, and addTo requires none of them. Its setters call
 * onMutation so Epoxy can detect changes made after the model was added. The diffing bind calls
 * only the view setters whose value differs from the previous model, in the same order as the full
 * bind, and equals and hashCode cover every field, counting the click listener only by whether it
 * is set.
 */
package it.tim.mytim.features.myline.customview;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;

public class NoServiceAvailableViewModel_ extends EpoxyModel<NoServiceAvailableView>
    implements GeneratedModel<NoServiceAvailableView> {
  public OnModelBoundListener<NoServiceAvailableViewModel_, NoServiceAvailableView> boundListener;

  public String text = null;
  public Integer img = null;
  public Boolean showBtn = null;
  public CharSequence btnText = null;
  public Integer containerBackground = null;
  public View.OnClickListener btnClickListener = null;

  @Override
  public void bind(NoServiceAvailableView object) {
    super.bind(object);
    object.setContainerBackground(containerBackground);
    // setImg runs before setText, so if the text matches the no-offers string, the icon chosen by
    // setText replaces the one set here.
    object.setImg(img);
    object.setBtnClickListener(btnClickListener);
    object.setBtnVisibility(showBtn);
    object.setBtnText(btnText);
    object.setText(text);
  }

  @Override
  public void bind(NoServiceAvailableView object, EpoxyModel previousModel) {
    if (!(previousModel instanceof NoServiceAvailableViewModel_)) {
      bind(object);
      return;
    }
    NoServiceAvailableViewModel_ that = (NoServiceAvailableViewModel_) previousModel;
    super.bind(object);
    // An unchanged null skips the setter. A change to null still calls it, but only
    // setContainerBackground acts on null, by painting white; the other setters ignore it, so the
    // view keeps its old value.
    if ((containerBackground != null ? !containerBackground.equals(that.containerBackground) : that.containerBackground != null)) {
      object.setContainerBackground(containerBackground);
    }
    if ((img != null ? !img.equals(that.img) : that.img != null)) {
      object.setImg(img);
    }
    // The listener is re-applied only when it switches between set and unset.
    if (((btnClickListener == null) != (that.btnClickListener == null))) {
      object.setBtnClickListener(btnClickListener);
    }
    if ((showBtn != null ? !showBtn.equals(that.showBtn) : that.showBtn != null)) {
      object.setBtnVisibility(showBtn);
    }
    if ((btnText != null ? !btnText.equals(that.btnText) : that.btnText != null)) {
      object.setBtnText(btnText);
    }
    if ((text != null ? !text.equals(that.text) : that.text != null)) {
      object.setText(text);
    }
  }

  @Override
  public NoServiceAvailableView buildView(ViewGroup parent) {
    NoServiceAvailableView v = new NoServiceAvailableView(parent.getContext());
    // Full width and wrapping height are set because the view is created in code with no parent
    // layout to supply params.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePostBind(NoServiceAvailableView object, int position) {
    OnModelBoundListener<NoServiceAvailableViewModel_, NoServiceAvailableView> listener = boundListener;
    if (listener != null) {
      listener.onModelBound(this, object, position);
    }
    // Checked after the bound listener, so edits made to the model by that listener during bind
    // are caught.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, NoServiceAvailableView object, int position) {
    // Catches edits made to the model between adding it to the controller and binding it.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public NoServiceAvailableViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public NoServiceAvailableViewModel_ id(@androidx.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  public NoServiceAvailableViewModel_ setText(String text) {
    onMutation();
    this.text = text;
    return this;
  }

  public NoServiceAvailableViewModel_ setContainerBackground(Integer containerBackground) {
    onMutation();
    this.containerBackground = containerBackground;
    return this;
  }

  @Override
  public int getSpanSize(int spanCount, int position, int itemCount) {
    // Returning the whole span count makes the placeholder fill an entire row in a grid layout.
    return spanCount;
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // No attribute is required, so adding runs only Epoxy's debug validation.
    addWithDebugValidation(controller);
  }

  @Override
  public void unbind(NoServiceAvailableView object) {
    super.unbind(object);
    object.setBtnClickListener(null);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof NoServiceAvailableViewModel_)) return false;
    if (!super.equals(o)) return false;
    NoServiceAvailableViewModel_ that = (NoServiceAvailableViewModel_) o;
    // Listeners compare by presence only, so two models that differ just in which listener they
    // hold are equal.
    if ((boundListener == null) != (that.boundListener == null)) return false;
    if ((text != null ? !text.equals(that.text) : that.text != null)) return false;
    if ((img != null ? !img.equals(that.img) : that.img != null)) return false;
    if ((showBtn != null ? !showBtn.equals(that.showBtn) : that.showBtn != null)) return false;
    if ((btnText != null ? !btnText.equals(that.btnText) : that.btnText != null)) return false;
    if ((containerBackground != null ? !containerBackground.equals(that.containerBackground) : that.containerBackground != null)) return false;
    if (((btnClickListener == null) != (that.btnClickListener == null))) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    // Three further listener slots are always empty and contribute 0
    result = 31 * 31 * 31 * 31 * result + (text != null ? text.hashCode() : 0);
    result = 31 * result + (img != null ? img.hashCode() : 0);
    result = 31 * result + (showBtn != null ? showBtn.hashCode() : 0);
    result = 31 * result + (btnText != null ? btnText.hashCode() : 0);
    result = 31 * result + (containerBackground != null ? containerBackground.hashCode() : 0);
    // The listener contributes 1 or 0 by presence, matching equals, so swapping one non-null
    // listener for another leaves the hash unchanged.
    result = 31 * result + (btnClickListener == null ? 0 : 1);
    return result;
  }

  @Override
  public String toString() {
    return "NoServiceAvailableViewModel_{"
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
