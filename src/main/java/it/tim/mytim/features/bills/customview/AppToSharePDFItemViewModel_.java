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

/**
 * Model for AppToSharePDFItemView. Only the app name is required; the icon and the click listener
 * may stay null.
 */
public class AppToSharePDFItemViewModel_ extends EpoxyModel<AppToSharePDFItemView> implements GeneratedModel<AppToSharePDFItemView> {
  public OnModelBoundListener<AppToSharePDFItemViewModel_, AppToSharePDFItemView> onModelBoundListener_epoxyGeneratedModel;

  public final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(3);

  public Drawable appIconIv_Drawable = null;

  public StringAttributeData appNameTv = new StringAttributeData();

  public View.OnClickListener clickListener_OnClickListener = null;


  @Override
  public void g(AppToSharePDFItemView dataBindingHolder) {
    super.g(dataBindingHolder);
    dataBindingHolder.setAppIconIv(appIconIv_Drawable);
    dataBindingHolder.setClickListener(clickListener_OnClickListener);
    dataBindingHolder.setAppNameTv(appNameTv.b(dataBindingHolder.getContext()));
  }

  /**
   * For a previous model of another type everything is reapplied. Otherwise only the fields that
   * differ are pushed to the view.
   */
  @Override
  public void h(AppToSharePDFItemView dataBindingHolder, EpoxyModel previousModel) {
    if (!(previousModel instanceof AppToSharePDFItemViewModel_)) {
      g(dataBindingHolder);
      return;
    }
    AppToSharePDFItemViewModel_ that = (AppToSharePDFItemViewModel_) previousModel;
    super.g(dataBindingHolder);
    // Icon and listener are compared only as null versus non-null. A different non-null value does
    // not count as a change here.
    if ((appIconIv_Drawable == null) != (that.appIconIv_Drawable == null)) {
      dataBindingHolder.setAppIconIv(appIconIv_Drawable);
    }
    if ((clickListener_OnClickListener == null) != (that.clickListener_OnClickListener == null)) {
      dataBindingHolder.setClickListener(clickListener_OnClickListener);
    }
    if (appNameTv != null ? !appNameTv.equals(that.appNameTv) : that.appNameTv != null) {
      dataBindingHolder.setAppNameTv(appNameTv.b(dataBindingHolder.getContext()));
    }
  }

  @Override
  public AppToSharePDFItemView j(ViewGroup parent) {
    // The view is built in code, so k() has no layout resource to return and throws instead.
    AppToSharePDFItemView view = new AppToSharePDFItemView(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void a(AppToSharePDFItemView object, int position) {
    OnModelBoundListener<AppToSharePDFItemViewModel_, AppToSharePDFItemView> listener = onModelBoundListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.a(this, object, position);
    }
    // The description is built from the text on the view at this point, after the bound listener
    // has run.
    E("The model was changed during the bind call.", position);
    object.updateContentDescription();
  }

  @Override
  public void b(EpoxyViewHolder holder, AppToSharePDFItemView object, int position) {
    E("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public int k() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  public AppToSharePDFItemViewModel_ setAppIconIv(Drawable appIconIv) {
    x();
    this.appIconIv_Drawable = appIconIv;
    return this;
  }

  public AppToSharePDFItemViewModel_ setAppNameTv(CharSequence appNameTv) {
    x();
    // The bit is set before the null check, so a rejected null still counts as assigned for the
    // check in e().
    assignedAttributes_epoxyGeneratedModel.set(1);
    if (appNameTv == null) {
      throw new IllegalArgumentException("appNameTv cannot be null");
    }
    this.appNameTv.a(appNameTv);
    return this;
  }

  public AppToSharePDFItemViewModel_ setClickListener(View.OnClickListener clickListener) {
    x();
    this.clickListener_OnClickListener = clickListener;
    return this;
  }

  @Override
  public AppToSharePDFItemViewModel_ r(long id) {
    super.r(id);
    return this;
  }

  @Override
  public AppToSharePDFItemViewModel_ s(CharSequence key) {
    super.s(key);
    return this;
  }

  @Override
  public void D(AppToSharePDFItemView object) {
    super.D(object);
    object.setClickListener(null);
  }

  @Override
  public void e(EpoxyController controller) {
    super.e(controller);
    f(controller);
    // Bit 1 is the only bit ever set or checked. A model that never got setAppNameTv fails here.
    if (!assignedAttributes_epoxyGeneratedModel.get(1)) {
      throw new IllegalStateException("A value is required for setAppNameTv");
    }
  }

  @Override
  public int o() {
    return 0;
  }

  @Override
  public int n(int totalSpanCount, int position, int itemCount) {
    // Always takes the whole row, e.g. 3 of 3 spans.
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
    // Listener and icon count only by presence. This matches the comparison used when updating the
    // view, so equals and hashCode agree.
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
