/*
 * An Epoxy model for one cost row: it holds the cost, detail and title strings, the icon type and
 * an optional padding value, builds the view in code and writes these values into it on bind. The
 * three strings are required: their setters reject null and set a bit in assignedFlags, and addTo
 * throws until all three are set. The icon type defaults to 0 and the padding to null, so both may
 * be left unset. Because the view appends the detail to the cost, every bind path writes the cost
 * before the detail.
 */
package it.tim.mytim.features.myline.sections.profiledetail.customview;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.StringAttributeData;

import java.util.BitSet;

public class ProfileOfferCostItemViewModel_ extends EpoxyModel<ProfileOfferCostItemView>
    implements GeneratedModel<ProfileOfferCostItemView> {
  public OnModelBoundListener<ProfileOfferCostItemViewModel_, ProfileOfferCostItemView> boundListener;

  /**
   * Bit 2 tracks the title, bit 3 the detail and bit 4 the cost. No method here sets bits 0 or 1.
   */
  public final BitSet assignedFlags = new BitSet(5);

  /**
   * If left unset, 0 makes the view show the minutes icon with a black tint.
   */
  public int imgOfferType = 0;
  /**
   * With null, the view's setContainerPadding does nothing and the layout's own padding stays.
   */
  public Integer serPadding = null;
  public StringAttributeData costTypeTitle = new StringAttributeData();
  public StringAttributeData txtCostDetail = new StringAttributeData();
  public StringAttributeData txtCost = new StringAttributeData();

  @Override
  public void bind(final ProfileOfferCostItemView object) {
    super.bind(object);
    // The cost must come before the detail. The detail is appended to the text setTxtCost just
    // wrote, so swapping the two calls would lose the detail when the cost replaces the text.
    object.setTxtCost(txtCost.toString(object.getContext()));
    object.setTxtCostDetail(txtCostDetail.toString(object.getContext()));
    object.setImgOfferType(imgOfferType);
    object.setCostTypeTitle(costTypeTitle.toString(object.getContext()));
    object.setContainerPadding(serPadding);
  }

  /**
   * Only changed fields are pushed. A change to txtCost or txtCostDetail pushes both, cost first,
   * because the view appends the detail to the cost text.
   */
  @Override
  public void bind(final ProfileOfferCostItemView object,
      EpoxyModel<?> previousModel) {
    if (!(previousModel instanceof ProfileOfferCostItemViewModel_)) {
      bind(object);
      return;
    }
    ProfileOfferCostItemViewModel_ that = (ProfileOfferCostItemViewModel_) previousModel;
    super.bind(object);
    // Writing only the detail would append it a second time to the old line, and writing only the
    // cost would drop the detail.
    if ((txtCost != null ? !txtCost.equals(that.txtCost) : that.txtCost != null)
        || (txtCostDetail != null ? !txtCostDetail.equals(that.txtCostDetail) : that.txtCostDetail != null)) {
      object.setTxtCost(this.txtCost.toString(object.getContext()));
      object.setTxtCostDetail(this.txtCostDetail.toString(object.getContext()));
    }
    if (this.imgOfferType != that.imgOfferType) {
      object.setImgOfferType(imgOfferType);
    }
    if (costTypeTitle != null ? !costTypeTitle.equals(that.costTypeTitle) : that.costTypeTitle != null) {
      object.setCostTypeTitle(this.costTypeTitle.toString(object.getContext()));
    }
    if (serPadding != null ? !serPadding.equals(that.serPadding) : that.serPadding != null) {
      object.setContainerPadding(this.serPadding);
    }
  }

  @Override
  public ProfileOfferCostItemView buildView(final ViewGroup parent) {
    ProfileOfferCostItemView object = new ProfileOfferCostItemView(parent.getContext());
    // The width matches the parent and the height wraps the content, so the row fills the list's
    // width.
    object.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return object;
  }

  public ProfileOfferCostItemViewModel_ setCostTypeTitle(CharSequence costTypeTitle) {
    onMutation();
    assignedFlags.set(2);
    if (costTypeTitle == null) {
      throw new IllegalArgumentException("costTypeTitle cannot be null");
    }
    this.costTypeTitle.setValue(costTypeTitle);
    return this ;
  }

  @Override
  public void handlePostBind(final ProfileOfferCostItemView object, int position) {
    // The bound listener runs before the check below, so it must not change the model or the check
    // throws.
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final ProfileOfferCostItemView object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public ProfileOfferCostItemViewModel_ id(long id) {
    super.id(id);
    return this ;
  }

  @Override
  public ProfileOfferCostItemViewModel_ id(CharSequence key) {
    super.id(key);
    return this ;
  }

  /**
   * Unlike the string setters, this records no flag and accepts any int, so the type is optional.
   * Values outside 0 to 5 leave the view's icon as it was.
   */
  public ProfileOfferCostItemViewModel_ setImgOfferType(int imgOfferType) {
    onMutation();
    this.imgOfferType = imgOfferType;
    return this ;
  }

  public ProfileOfferCostItemViewModel_ setTxtCost(CharSequence txtCost) {
    onMutation();
    assignedFlags.set(4);
    if (txtCost == null) {
      throw new IllegalArgumentException("txtCost cannot be null");
    }
    this.txtCost.setValue(txtCost);
    return this ;
  }

  public ProfileOfferCostItemViewModel_ setTxtCostDetail(CharSequence txtCostDetail) {
    onMutation();
    // The flag is set before the null check, so a rejected null still counts as assigned when
    // addTo runs.
    assignedFlags.set(3);
    if (txtCostDetail == null) {
      throw new IllegalArgumentException("txtCostDetail cannot be null");
    }
    this.txtCostDetail.setValue(txtCostDetail);
    return this ;
  }

  @Override
  public void unbind(ProfileOfferCostItemView object) {
    super.unbind(object);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // The checks run in the order cost, detail, title, so only the first missing value is
    // reported.
    if (!assignedFlags.get(4)) {
      throw new IllegalStateException("A value is required for setTxtCost");
    }
    if (!assignedFlags.get(3)) {
      throw new IllegalStateException("A value is required for setTxtCostDetail");
    }
    if (!assignedFlags.get(2)) {
      throw new IllegalStateException("A value is required for setCostTypeTitle");
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ProfileOfferCostItemViewModel_)) return false;
    if (!super.equals(o)) return false;
    ProfileOfferCostItemViewModel_ that = (ProfileOfferCostItemViewModel_) o;
    // Listeners are compared only by presence, so different non-null listeners do not make two
    // models unequal.
    if ((boundListener == null) != (that.boundListener == null)) return false;
    if (imgOfferType != that.imgOfferType) return false;
    if (serPadding != null ? !serPadding.equals(that.serPadding) : that.serPadding != null) return false;
    if (costTypeTitle != null ? !costTypeTitle.equals(that.costTypeTitle) : that.costTypeTitle != null) return false;
    if (txtCostDetail != null ? !txtCostDetail.equals(that.txtCostDetail) : that.txtCostDetail != null) return false;
    if (txtCost != null ? !txtCost.equals(that.txtCost) : that.txtCost != null) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    // three further listener slots, always unset
    result = 31 * 31 * 31 * result;
    result = 31 * result + imgOfferType;
    result = 31 * result + (serPadding != null ? serPadding.hashCode() : 0);
    result = 31 * result + (costTypeTitle != null ? costTypeTitle.hashCode() : 0);
    result = 31 * result + (txtCostDetail != null ? txtCostDetail.hashCode() : 0);
    result = 31 * result + (txtCost != null ? txtCost.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ProfileOfferCostItemViewModel_{"
        + "imgOfferType_Int=" + imgOfferType
        + ", serPadding_Integer=" + serPadding
        + ", costTypeTitle_StringAttributeData=" + costTypeTitle
        + ", txtCostDetail_StringAttributeData=" + txtCostDetail
        + ", txtCost_StringAttributeData=" + txtCost
        + "}"
        + super.toString();
  }

  @Override
  public int getDefaultLayout() {
    // The view is created in buildView, so there is no layout resource to return.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returning the full span count makes the row take the whole width in a grid.
    return totalSpanCount;
  }

  @Override
  public int getViewType() {
    return 0;
  }
}
