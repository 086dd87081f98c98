/*
 * Epoxy model for PartnersListItemView that carries a status icon id, an arrow flag, a title, a
 * registration status and a click listener. Every setter calls onMutation; setTitle and
 * setRegistrationStatus also mark bits in requiredFlags, and addTo refuses the model unless both
 * were called. Binding pushes all attributes to the view. On a rebind against a previous model of
 * this type, only the attributes that differ are pushed, using the same comparisons as equals and
 * hashCode. Listeners are compared only by whether they are null.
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

public class PartnersListItemViewModel_ extends EpoxyModel<PartnersListItemView> implements GeneratedModel<PartnersListItemView> {
  /**
   * Only bits 2 and 3 are used in this class: bit 2 for title and bit 3 for registration status.
   */
  public final BitSet requiredFlags = new BitSet(5);

  public OnModelBoundListener<PartnersListItemViewModel_, PartnersListItemView> onModelBoundListener;

  /**
   * A drawable resource id; 0 makes the view hide the status icon.
   */
  public int imgStatus = 0;

  public boolean rightIcon = false;

  /**
   * Required: addTo throws unless setTitle has been called.
   */
  public StringAttributeData title = new StringAttributeData();

  public StringAttributeData registrationStatus = new StringAttributeData();

  public View.OnClickListener onClickListener = null;

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final PartnersListItemView object,
      final int position) {
    // Throws with this message if a setter ran after the model was added to the controller.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(final PartnersListItemView object) {
    super.bind(object);
    // A null listener does nothing here, because the view's setter ignores null.
    object.setOnClickListener(onClickListener);
    object.setImgStatus(imgStatus);
    object.setRightIcon(rightIcon);
    // Resolved against the view's Context; an empty title becomes INVISIBLE and an empty status,
    // on the next line, becomes GONE.
    object.setTitle(title.toString(object.getContext()));
    object.setRegistrationStatus(registrationStatus.toString(object.getContext()));
  }

  @Override
  public void bind(final PartnersListItemView object, EpoxyModel previousModel) {
    // With no previous model of this type there is nothing to diff, so a full bind runs.
    if (!(previousModel instanceof PartnersListItemViewModel_)) {
      bind(object);
      return;
    }
    PartnersListItemViewModel_ that = (PartnersListItemViewModel_) previousModel;
    super.bind(object);
    // The listener is re-set only when it moves between null and non-null; swapping one non-null
    // listener for another does not reach the view here.
    if ((onClickListener == null) != (that.onClickListener == null)) {
      object.setOnClickListener(onClickListener);
    }
    // Primitives compare directly; for example, imgStatus changing from an id to 0 calls
    // setImgStatus(0), which hides the icon.
    if (imgStatus != that.imgStatus) {
      object.setImgStatus(imgStatus);
    }
    if (rightIcon != that.rightIcon) {
      object.setRightIcon(rightIcon);
    }
    if (title != null ? !title.equals(that.title) : that.title != null) {
      object.setTitle(title.toString(object.getContext()));
    }
    if (registrationStatus != null ? !registrationStatus.equals(that.registrationStatus) : that.registrationStatus != null) {
      object.setRegistrationStatus(registrationStatus.toString(object.getContext()));
    }
  }

  @Override
  public PartnersListItemView buildView(ViewGroup parent) {
    PartnersListItemView v = new PartnersListItemView(parent.getContext());
    // Sets full width and content height here, because no layout resource supplies params for this
    // view.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePostBind(final PartnersListItemView object, int position) {
    // The bound listener is optional and runs after the view is bound, before the final state
    // check.
    if (onModelBoundListener != null) {
      onModelBoundListener
          .onModelBound(this, object, position);
    }
    // This second check catches setters called during bind or from the bound listener.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public PartnersListItemViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PartnersListItemViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  public PartnersListItemViewModel_ setOnClickListener(View.OnClickListener onClickListener) {
    onMutation();
    this.onClickListener = onClickListener;
    return this;
  }

  public PartnersListItemViewModel_ setImgStatus(int imgStatus) {
    onMutation();
    // Stores the id as given; 0 is the value the view treats as no icon.
    this.imgStatus = imgStatus;
    return this;
  }

  public PartnersListItemViewModel_ setRightIcon(boolean rightIcon) {
    onMutation();
    this.rightIcon = rightIcon;
    return this;
  }

  public PartnersListItemViewModel_ setTitle(CharSequence title) {
    onMutation();
    // Marks bit 2 so addTo sees the title as supplied; null is rejected with
    // IllegalArgumentException.
    requiredFlags.set(2);
    if (title == null) {
      throw new IllegalArgumentException("title cannot be null");
    }
    this.title.setValue(title);
    return this;
  }

  public PartnersListItemViewModel_ setRegistrationStatus(CharSequence registrationStatus) {
    onMutation();
    // Marks bit 3 for addTo; null is rejected with IllegalArgumentException.
    requiredFlags.set(3);
    if (registrationStatus == null) {
      throw new IllegalArgumentException("registrationStatus cannot be null");
    }
    this.registrationStatus.setValue(registrationStatus);
    return this;
  }

  @Override
  public void unbind(PartnersListItemView object) {
    super.unbind(object);
    object.setOnClickListener(null);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // The required checks run after super.addTo; a model that never got setTitle or
    // setRegistrationStatus throws IllegalStateException.
    addWithDebugValidation(controller);
    if (!requiredFlags.get(2)) {
      throw new IllegalStateException("A value is required for setTitle");
    }
    if (!requiredFlags.get(3)) {
      throw new IllegalStateException("A value is required for setRegistrationStatus");
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof PartnersListItemViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    PartnersListItemViewModel_ that = (PartnersListItemViewModel_) o;
    // Both listeners count only by presence, so models that differ only in which non-null listener
    // they hold are equal.
    if ((onModelBoundListener == null) != (that.onModelBoundListener == null)) {
      return false;
    }
    if (imgStatus != that.imgStatus) {
      return false;
    }
    if (rightIcon != that.rightIcon) {
      return false;
    }
    if (title != null ? !title.equals(that.title) : that.title != null) {
      return false;
    }
    if (registrationStatus != null ? !registrationStatus.equals(that.registrationStatus) : that.registrationStatus != null) {
      return false;
    }
    if ((onClickListener == null) != (that.onClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // For example, with a super hash of 1, no bound listener and imgStatus 5: 31*1+0 = 31, then
    // 923521*31+5 = 28629156; larger values wrap in int arithmetic.
    result = 31 * result + (onModelBoundListener != null ? 1 : 0);
    // 923521 == 31 * 31 * 31 * 31
    result = 923521 * result + imgStatus;
    result = 31 * result + (rightIcon ? 1 : 0);
    result = 31 * result + (title != null ? title.hashCode() : 0);
    result = 31 * result + (registrationStatus != null ? registrationStatus.hashCode() : 0);
    result = 31 * result + (onClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PartnersListItemViewModel_{" +
        "imgStatus_Int=" + imgStatus +
        ", rightIcon_Boolean=" + rightIcon +
        ", title_StringAttributeData=" + title +
        ", registrationStatus_StringAttributeData=" + registrationStatus +
        ", onClickListener_OnClickListener=" + onClickListener +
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
