/*
 * Epoxy model that drives an OfferDetailTechnologyView. It holds an icon string, a label and an
 * info click listener, and pushes them into a view it builds in code rather than from a layout
 * resource. Each setter calls onMutation before storing its value, and handlePreBind and
 * handlePostBind validate the model around every bind. When rebinding against a previous model of
 * this type, only the attributes that differ are pushed, using the same comparisons as equals and
 * hashCode. Listeners take part in those comparisons only by whether they are null.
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

public class OfferDetailTechnologyViewModel_ extends EpoxyModel<OfferDetailTechnologyView> implements GeneratedModel<OfferDetailTechnologyView> {
  public OnModelBoundListener<OfferDetailTechnologyViewModel_, OfferDetailTechnologyView> onModelBoundListener;

  public String tecnologyIcon = null;

  /**
   * Holds the label text as a CharSequence and resolves it against the view's Context at bind
   * time.
   */
  public StringAttributeData labelTechnology = new StringAttributeData(null);

  public View.OnClickListener infoListener = null;

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final OfferDetailTechnologyView object,
      final int position) {
    // Throws with this message if a setter ran after the model was added to the controller.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(final OfferDetailTechnologyView object) {
    super.bind(object);
    object.setTecnologyIcon(tecnologyIcon);
    object.setInfoListener(infoListener);
    // The label is resolved with the view's own Context, so the view receives plain text.
    object.setLabelTechnology(labelTechnology.toString(object.getContext()));
  }

  @Override
  public void bind(final OfferDetailTechnologyView object, EpoxyModel previousModel) {
    // A missing previous model, or one of another type, leaves nothing to diff against, so every
    // attribute is bound in full.
    if (!(previousModel instanceof OfferDetailTechnologyViewModel_)) {
      bind(object);
      return;
    }
    OfferDetailTechnologyViewModel_ that = (OfferDetailTechnologyViewModel_) previousModel;
    super.bind(object);
    // This comparison is null-safe: an old non-null icon replaced by null counts as a change, and
    // null is pushed to the view.
    if (tecnologyIcon != null ? !tecnologyIcon.equals(that.tecnologyIcon) : that.tecnologyIcon != null) {
      object.setTecnologyIcon(tecnologyIcon);
    }
    // The listener is re-set only when it moves between null and non-null; one non-null listener
    // replacing another does not reach the view in this path, matching how equals treats
    // listeners.
    if ((infoListener == null) != (that.infoListener == null)) {
      object.setInfoListener(infoListener);
    }
    if (labelTechnology != null ? !labelTechnology.equals(that.labelTechnology) : that.labelTechnology != null) {
      object.setLabelTechnology(labelTechnology.toString(object.getContext()));
    }
  }

  @Override
  public OfferDetailTechnologyView buildView(ViewGroup parent) {
    OfferDetailTechnologyView v = new OfferDetailTechnologyView(parent.getContext());
    // Sets full width and content height here, because no layout resource supplies params for this
    // view.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePostBind(final OfferDetailTechnologyView object, int position) {
    if (onModelBoundListener != null) {
      onModelBoundListener
          .onModelBound(this, object, position);
    }
    // This second check catches setters called during bind or from inside the bound listener.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public OfferDetailTechnologyViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public OfferDetailTechnologyViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  public OfferDetailTechnologyViewModel_ setInfoListener(View.OnClickListener infoListener) {
    // onMutation runs before the field changes so Epoxy can reject a change to a model that is
    // already in use.
    onMutation();
    this.infoListener = infoListener;
    return this;
  }

  public OfferDetailTechnologyViewModel_ setLabelTechnology(CharSequence labelTechnology) {
    onMutation();
    this.labelTechnology.setValue(labelTechnology);
    return this;
  }

  public OfferDetailTechnologyViewModel_ setTecnologyIcon(String tecnologyIcon) {
    onMutation();
    this.tecnologyIcon = tecnologyIcon;
    return this;
  }

  @Override
  public void unbind(OfferDetailTechnologyView object) {
    super.unbind(object);
    // Only the click listener is reset on recycle, to one that does nothing, since the view
    // ignores null. Icon and label stay until the next bind.
    object.setInfoListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model state that the later validate calls compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof OfferDetailTechnologyViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    OfferDetailTechnologyViewModel_ that = (OfferDetailTechnologyViewModel_) o;
    // Both listeners count only by presence, so two models that differ only in which non-null
    // listener they hold are equal.
    if ((onModelBoundListener == null) != (that.onModelBoundListener == null)) {
      return false;
    }
    if (tecnologyIcon != null ? !tecnologyIcon.equals(that.tecnologyIcon) : that.tecnologyIcon != null) {
      return false;
    }
    if (labelTechnology != null ? !labelTechnology.equals(that.labelTechnology) : that.labelTechnology != null) {
      return false;
    }
    if ((infoListener == null) != (that.infoListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // A listener adds 1 if set and 0 if not; for example, a super hash of 7 with a bound listener
    // gives 31*7+1 = 218.
    result = 31 * result + (onModelBoundListener != null ? 1 : 0);
    // 923521 == 31 * 31 * 31 * 31
    result = 923521 * result + (tecnologyIcon != null ? tecnologyIcon.hashCode() : 0);
    result = 31 * result + (labelTechnology != null ? labelTechnology.hashCode() : 0);
    result = 31 * result + (infoListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "OfferDetailTechnologyViewModel_{" +
        "tecnologyIcon_String=" + tecnologyIcon +
        ", labelTechnology_StringAttributeData=" + labelTechnology +
        ", infoListener_OnClickListener=" + infoListener +
        "}" + super.toString();
  }

  @Override
  public int getDefaultLayout() {
    // Views come only from buildView, so there is no layout id and calling this is an error.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Takes every span, so in a grid the item fills a whole row.
    return totalSpanCount;
  }

  @Override
  public int getViewType() {
    return 0;
  }
}
