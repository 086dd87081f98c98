/*
 * Epoxy model that holds an icon drawable, a required name and an optional click listener, and
 * pushes them into an AppToSharePDFItemView that it builds in code. Setters call onMutation(), and
 * the name setter also records a bit that addTo() checks, so a model without a name is rejected. A
 * bind with a previous model of this type reapplies only the values that differ, and
 * handlePostBind then refreshes the view's content description. equals(), hashCode() and the
 * diffing bind look only at whether the drawable and the listeners are null.
 */
package it.tim.mytim.features.bills.customview;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.StringAttributeData;

import java.util.BitSet;

public class AppToSharePDFItemViewModel_ extends EpoxyModel<AppToSharePDFItemView> implements GeneratedModel<AppToSharePDFItemView> {
  public OnModelBoundListener<AppToSharePDFItemViewModel_, AppToSharePDFItemView> onModelBoundListener_epoxyGeneratedModel;

  /**
   * Only bit 1, the name, is set or checked in this class.
   */
  public final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(3);

  public Drawable appIconIv_Drawable = null;

  public StringAttributeData appNameTv = new StringAttributeData();

  public View.OnClickListener clickListener_OnClickListener = null;


  @Override
  public void bind(AppToSharePDFItemView dataBindingHolder) {
    super.bind(dataBindingHolder);
    dataBindingHolder.setAppIconIv(appIconIv_Drawable);
    dataBindingHolder.setClickListener(clickListener_OnClickListener);
    // The name is resolved with the view's Context because StringAttributeData may hold text that
    // needs a Context to become a string.
    dataBindingHolder.setAppNameTv(appNameTv.toString(dataBindingHolder.getContext()));
  }

  @Override
  public void bind(AppToSharePDFItemView dataBindingHolder, EpoxyModel previousModel) {
    if (!(previousModel instanceof AppToSharePDFItemViewModel_)) {
      bind(dataBindingHolder);
      return;
    }
    AppToSharePDFItemViewModel_ that = (AppToSharePDFItemViewModel_) previousModel;
    super.bind(dataBindingHolder);
    // Drawables are compared only by null versus non-null. With old icon A and new icon B, both
    // non-null, the test is false != false, which is false, so setAppIconIv is not called.
    if ((appIconIv_Drawable == null) != (that.appIconIv_Drawable == null)) {
      dataBindingHolder.setAppIconIv(appIconIv_Drawable);
    }
    // The listener is compared the same way, so replacing one non-null listener with another does
    // not call setClickListener here.
    if ((clickListener_OnClickListener == null) != (that.clickListener_OnClickListener == null)) {
      dataBindingHolder.setClickListener(clickListener_OnClickListener);
    }
    if (appNameTv != null ? !appNameTv.equals(that.appNameTv) : that.appNameTv != null) {
      dataBindingHolder.setAppNameTv(appNameTv.toString(dataBindingHolder.getContext()));
    }
  }

  @Override
  public AppToSharePDFItemView buildView(ViewGroup parent) {
    // The view is built in code, so getDefaultLayout() has no layout resource to return and throws instead.
    AppToSharePDFItemView view = new AppToSharePDFItemView(parent.getContext());
    // WRAP_CONTENT in both directions makes the item only as large as its icon and name.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void handlePostBind(AppToSharePDFItemView object, int position) {
    OnModelBoundListener<AppToSharePDFItemViewModel_, AppToSharePDFItemView> listener = onModelBoundListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.onModelBound(this, object, position);
    }
    // Throws if the model changed after it was added. It runs after the bound listener, so a
    // listener that mutates the model also triggers it.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // Runs after all setters have run, so the description reads the name that bind just set.
    object.updateContentDescription();
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, AppToSharePDFItemView object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  public AppToSharePDFItemViewModel_ setAppIconIv(Drawable appIconIv) {
    // onMutation() comes before the assignment so that Epoxy can reject a change to a model that
    // is already added to a controller.
    onMutation();
    this.appIconIv_Drawable = appIconIv;
    return this;
  }

  public AppToSharePDFItemViewModel_ setAppNameTv(CharSequence appNameTv) {
    onMutation();
    // The bit is set before the null check, so a rejected null still counts as assigned for the
    // check in addTo().
    assignedAttributes_epoxyGeneratedModel.set(1);
    if (appNameTv == null) {
      throw new IllegalArgumentException("appNameTv cannot be null");
    }
    this.appNameTv.setValue(appNameTv);
    return this;
  }

  public AppToSharePDFItemViewModel_ setClickListener(View.OnClickListener clickListener) {
    onMutation();
    this.clickListener_OnClickListener = clickListener;
    return this;
  }

  @Override
  public AppToSharePDFItemViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public AppToSharePDFItemViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public void unbind(AppToSharePDFItemView object) {
    super.unbind(object);
    // A no-op listener replaces the old one because setClickListener ignores null. A null here
    // would leave the previous listener on the recycled view.
    object.setClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // The name is the only required attribute. This fails only if setAppNameTv was never called.
    if (!assignedAttributes_epoxyGeneratedModel.get(1)) {
      throw new IllegalStateException("A value is required for setAppNameTv");
    }
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returns the full span count, so in a grid each item fills a whole row.
    return totalSpanCount;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof AppToSharePDFItemViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    AppToSharePDFItemViewModel_ that = (AppToSharePDFItemViewModel_) o;
    // The bound listener counts only by presence, in line with how bind compares the drawable and
    // the click listener.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((appIconIv_Drawable == null) != (that.appIconIv_Drawable == null)) {
      return false;
    }
    if (appNameTv != null ? !appNameTv.equals(that.appNameTv) : that.appNameTv != null) {
      return false;
    }
    if ((clickListener_OnClickListener == null) != (that.clickListener_OnClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // The listener, the drawable and the click listener each add 1 when set and 0 when null, so
    // the hash agrees with the presence-only checks in equals().
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    // 923521 == 31^4
    result = 923521 * result + (appIconIv_Drawable != null ? 1 : 0);
    result = 31 * result + (appNameTv != null ? appNameTv.hashCode() : 0);
    result = 31 * result + (clickListener_OnClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AppToSharePDFItemViewModel_{" +
        "appIconIv_Drawable=" + appIconIv_Drawable +
        ", appNameTv_StringAttributeData=" + appNameTv +
        ", clickListener_OnClickListener=" + clickListener_OnClickListener +
        "}" + super.toString();
  }
}
