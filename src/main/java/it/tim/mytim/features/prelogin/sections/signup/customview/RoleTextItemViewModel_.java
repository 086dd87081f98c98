/*
 * Epoxy model that creates RoleTextItemView instances in code and pushes one text attribute into
 * them. The text is held as StringAttributeData and resolved against the view's context at bind
 * time. setTextWithBullet calls onMutation first, so Epoxy can detect edits made after the model
 * was added to a controller. equals and hashCode cover the text and whether a bound listener is
 * set; the two-argument bind uses the same text comparison to rebind only on change.
 */
package it.tim.mytim.features.prelogin.sections.signup.customview;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.StringAttributeData;

/**
 * Generated file. Do not modify! 
 */
public class RoleTextItemViewModel_ extends EpoxyModel<RoleTextItemView>
    implements GeneratedModel<RoleTextItemView> {
  /**
   * Only whether this is set, not which listener it is, takes part in equals and hashCode.
   */
  public OnModelBoundListener<RoleTextItemViewModel_, RoleTextItemView> boundListener;

  /**
   * Starts with a null value; toString(context) resolves it to the CharSequence handed to the
   * view.
   */
  public StringAttributeData textWithBullet = new StringAttributeData(null);

  @Override
  public void bind(final RoleTextItemView object) {
    super.bind(object);
    object.setTextWithBullet(textWithBullet.toString(object.getContext()));
  }

  @Override
  @SuppressWarnings("unchecked")
  public void bind(final RoleTextItemView object, EpoxyModel previousModel) {
    // Without a previous model of this type there is nothing to compare against, so the full bind
    // runs.
    if (!(previousModel instanceof RoleTextItemViewModel_)) {
      bind(object);
      return;
    }
    RoleTextItemViewModel_ that = (RoleTextItemViewModel_) previousModel;
    super.bind(object);
    // The text is reset only when it differs from the previous model's, which skips redundant
    // setText calls when a list update reuses the view.
    if (textWithBullet != null ? !textWithBullet.equals(that.textWithBullet) : that.textWithBullet != null) {
      object.setTextWithBullet(textWithBullet.toString(object.getContext()));
    }
  }

  @Override
  public RoleTextItemView buildView(ViewGroup parent) {
    RoleTextItemView v = new RoleTextItemView(parent.getContext());
    // Fills the parent's width and wraps its height; margin params let the parent apply margins.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePostBind(final RoleTextItemView object, int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    // Runs after the bound listener, so a listener that mutates this model is caught here.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final RoleTextItemView object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public RoleTextItemViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public RoleTextItemViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  public RoleTextItemViewModel_ setTextWithBullet(CharSequence textWithBullet) {
    // Must come before the change so Epoxy can flag edits made after the model was added.
    onMutation();
    this.textWithBullet.setValue(textWithBullet);
    return this;
  }

  @Override
  public void unbind(RoleTextItemView object) {
    super.unbind(object);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Turns on the debug check that this model is not changed once added.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof RoleTextItemViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    RoleTextItemViewModel_ that = (RoleTextItemViewModel_) o;
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if (textWithBullet != null ? !textWithBullet.equals(that.textWithBullet) : that.textWithBullet != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    // 923521 is 31 to the fourth power.
    result = 923521 * result + (textWithBullet != null ? textWithBullet.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "RoleTextItemViewModel_{" +
        "textWithBullet_StringAttributeData=" + textWithBullet +
        "}" + super.toString();
  }

  @Override
  public int getDefaultLayout() {
    // buildView creates the view in code, so there is no layout resource to return and asking for
    // one throws.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Spans every column, so the item takes a full row in a grid.
    return totalSpanCount;
  }

  @Override
  public int getViewType() {
    return 0;
  }
}
