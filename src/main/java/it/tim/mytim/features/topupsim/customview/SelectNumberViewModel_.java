/*
 * Holds two lists and two callbacks for a SelectNumberView shown in an Epoxy list, and pushes them
 * onto the view when Epoxy binds it. Setters record values after onMutation. buildView creates a
 * view that is full width and wrap-content tall, and bind copies every field onto it. When a
 * previous model of the same class is given, bind re-applies only the fields that differ. equals
 * and hashCode use the same fields. They compare lists by content, but the bound listener and the
 * callbacks only by whether they are null, so replacing one non-null callback with another does
 * not make two models differ.
 */
package it.tim.mytim.features.topupsim.customview;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;

import it.tim.mytim.features.prelogin.sections.widget.widgetpicker.LineItemUiModel;

import java.util.List;

public class SelectNumberViewModel_ extends EpoxyModel<SelectNumberView> implements GeneratedModel<SelectNumberView> {
  /**
   * Called from handlePostBind after each bind, with this model, the view and the adapter
   * position. In equals and hashCode it counts only as set or unset.
   */
  public OnModelBoundListener<SelectNumberViewModel_, SelectNumberView> boundListener;

  public List<LineItemUiModel> radioGroup_List = null;

  public List<String> radioPhoneGroup_List = null;

  public SelectNumberView.LinePickerCallbacks callBack_LinePickerCallbacks = null;

  public SelectNumberView.MyNumberListCallback callBackNumbers_MyNumberListCallback = null;

  /**
   * Every setter calls onMutation first, so Epoxy can reject changes made after the model was
   * added to a controller. It then returns this so calls can be chained.
   */
  public SelectNumberViewModel_ setCallBack(SelectNumberView.LinePickerCallbacks callBack) {
    this.onMutation();

    this.callBack_LinePickerCallbacks = callBack;
    return this;
  }

  public SelectNumberViewModel_ setCallBackNumbers(
      SelectNumberView.MyNumberListCallback callBackNumbers) {
    this.onMutation();

    this.callBackNumbers_MyNumberListCallback = callBackNumbers;
    return this;
  }

  @Override
  public void handlePostBind(final SelectNumberView object, int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    // This check runs after the listener, so a listener that changes the model during bind is
    // caught here.
    super.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder,
      final SelectNumberView object, final int position) {
    // Fails the bind when the model's state differs from its state at the moment it was added to
    // the controller.
    super.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Adds this model to the controller.
   */
  @Override
  @SuppressWarnings({"unchecked", "MethodChecksLength", "PMD"})
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // This model has no required props, so adding it only registers it and runs Epoxy's debug
    // validation.
    addWithDebugValidation(controller);
  }

  @Override
  @SuppressWarnings({"unchecked", "MethodChecksLength", "PMD"})
  public void bind(final SelectNumberView object) {
    super.bind(object);
    object.setRadioGroup(radioGroup_List);
    object.setCallBack(callBack_LinePickerCallbacks);
    object.setRadioPhoneGroup(radioPhoneGroup_List);
    object.setCallBackNumbers(callBackNumbers_MyNumberListCallback);
  }

  @Override
  @SuppressWarnings({"unchecked", "MethodChecksLength", "PMD"})
  public void bind(final SelectNumberView object, EpoxyModel previousModel) {
    // Without a previous model of this class there is nothing to diff against, so every property
    // is bound.
    if (!(previousModel instanceof SelectNumberViewModel_)) {
      bind(object);
      return;
    }
    SelectNumberViewModel_ that = (SelectNumberViewModel_) previousModel;
    super.bind(object);
    // This is a null-safe content comparison. A new list that is equal by equals to the previous
    // model's list causes no call on the view.
    if ((radioGroup_List != null ? !radioGroup_List.equals(that.radioGroup_List) : that.radioGroup_List != null)) {
      object.setRadioGroup(radioGroup_List);
    }
    // Callbacks are compared only by null-ness, as in equals. Going from one non-null callback to
    // another does not reach the view on this path.
    if (((callBack_LinePickerCallbacks == null) != (that.callBack_LinePickerCallbacks == null))) {
      object.setCallBack(callBack_LinePickerCallbacks);
    }
    if ((radioPhoneGroup_List != null ? !radioPhoneGroup_List.equals(that.radioPhoneGroup_List) : that.radioPhoneGroup_List != null)) {
      object.setRadioPhoneGroup(radioPhoneGroup_List);
    }
    if (((callBackNumbers_MyNumberListCallback == null) != (that.callBackNumbers_MyNumberListCallback == null))) {
      object.setCallBackNumbers(callBackNumbers_MyNumberListCallback);
    }
  }

  @Override
  public SelectNumberView buildView(ViewGroup parent) {
    // The view is built in code, so buildView alone decides its layout params: match the parent's
    // width and wrap the content's height.
    SelectNumberView v = new SelectNumberView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  @SuppressWarnings({"unchecked", "MethodChecksLength", "PMD"})
  public int getViewType() {
    // There is no layout id to serve as the view type, so 0 leaves the choice of view type to
    // Epoxy.
    return 0;
  }

  @Override
  @SuppressWarnings({"unchecked", "MethodChecksLength", "PMD"})
  public SelectNumberViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  @SuppressWarnings({"unchecked", "MethodChecksLength", "PMD"})
  public SelectNumberViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  public SelectNumberViewModel_ setRadioGroup(List<LineItemUiModel> radioGroup) {
    this.onMutation();
    this.radioGroup_List = radioGroup;
    return this;
  }

  public SelectNumberViewModel_ setRadioPhoneGroup(List<String> radioPhoneGroup) {
    this.onMutation();
    this.radioPhoneGroup_List = radioPhoneGroup;
    return this;
  }

  @Override
  public int getDefaultLayout() {
    // Views come only from buildView, so there is no layout resource to return.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  @SuppressWarnings({"unchecked", "MethodChecksLength", "PMD"})
  public void unbind(SelectNumberView object) {
    super.unbind(object);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof SelectNumberViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SelectNumberViewModel_ that = (SelectNumberViewModel_) o;
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    // Lists use null-safe equals, so two models holding different but content-equal list objects
    // compare equal.
    if ((radioGroup_List != null ? !radioGroup_List.equals(that.radioGroup_List) : that.radioGroup_List != null)) {
      return false;
    }
    if ((radioPhoneGroup_List != null ? !radioPhoneGroup_List.equals(that.radioPhoneGroup_List) : that.radioPhoneGroup_List != null)) {
      return false;
    }
    if ((callBack_LinePickerCallbacks == null) != (that.callBack_LinePickerCallbacks == null)) {
      return false;
    }
    return (callBackNumbers_MyNumberListCallback == null) == (that.callBackNumbers_MyNumberListCallback == null);
  }

  @Override
  public int hashCode() {
    // 923521 is 31^4
    int result = (super.hashCode() * 31 + (boundListener != null ? 1 : 0)) * 923521;
    // Each field enters a 31-based chain in a fixed order, with the same null handling as equals,
    // so equal models give equal hashes. Callbacks and the listener add only 1 or 0.
    result = (result + (radioGroup_List != null ? radioGroup_List.hashCode() : 0)) * 31;
    result = (result + (radioPhoneGroup_List != null ? radioPhoneGroup_List.hashCode() : 0)) * 31
        + (callBack_LinePickerCallbacks != null ? 1 : 0);
    return result * 31 + (callBackNumbers_MyNumberListCallback != null ? 1 : 0);
  }

  @Override
  public String toString() {
    // Lists print through their own toString, and the base model's description follows the closing
    // brace.
    return "SelectNumberViewModel_{"
        + "radioGroup_List=" + radioGroup_List
        + ", radioPhoneGroup_List=" + radioPhoneGroup_List
        + ", callBack_LinePickerCallbacks=" + callBack_LinePickerCallbacks
        + ", callBackNumbers_MyNumberListCallback=" + callBackNumbers_MyNumberListCallback
        + "}" + super.toString();
  }

  @Override
  public int getSpanSize(int spanCount, int position, int totalSpanCount) {
    // Returning the full span count makes the row take the whole width of a grid.
    return spanCount;
  }
}
