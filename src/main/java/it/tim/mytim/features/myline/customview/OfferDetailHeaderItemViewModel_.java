/*
 * An Epoxy model that holds every value shown by OfferDetailHeaderItemView and pushes those values
 * onto the view when a RecyclerView binds it. Chained setters store text as StringAttributeData,
 * flags as nullable Booleans, and also hold two click listeners and an icon resource id. Each
 * setter first calls onMutation, so Epoxy can detect a change made after the model was added to a
 * controller. The first bind, or a bind against a model of another type, pushes everything;
 * otherwise only the attributes that differ from the previous model are pushed. equals and
 * hashCode cover the same attributes, and listeners count only by whether they are set.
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

public class OfferDetailHeaderItemViewModel_ extends EpoxyModel<OfferDetailHeaderItemView>
    implements GeneratedModel<OfferDetailHeaderItemView> {
  /**
   * An optional callback run after each bind by handlePostBind. equals and hashCode consider only
   * whether it is set.
   */
  public OnModelBoundListener<OfferDetailHeaderItemViewModel_, OfferDetailHeaderItemView> boundListener;

  /**
   * Nullable flags; the view treats null as hidden, exactly like false.
   */
  public Boolean showIvSmallGrayInfo_Boolean;

  public Boolean showImageStatus_Boolean;

  public Boolean showAutomaticRenewal_Boolean;

  /**
   * Text attributes, resolved to a CharSequence with the view's context at bind time.
   */
  public StringAttributeData title_StringAttributeData;

  public StringAttributeData subTitle_StringAttributeData;

  public StringAttributeData status_StringAttributeData;

  public StringAttributeData activationDate_StringAttributeData;

  public StringAttributeData renewalCost_StringAttributeData;

  public StringAttributeData registrationStatusText_StringAttributeData;

  public StringAttributeData expiryDate_StringAttributeData;

  public StringAttributeData expiryLimitDate_StringAttributeData;

  public StringAttributeData deliveryDate_StringAttributeData;

  public StringAttributeData gfFixedNumber_StringAttributeData;

  /**
   * These listeners are compared only by presence in equals, hashCode and the diff bind.
   */
  public View.OnClickListener infoPaymentMethodListener_OnClickListener;

  public View.OnClickListener infoAutomaticRenewalDisCallback_OnClickListener;

  /**
   * Drawable resource id for the registration icon; the default of 0 makes the view hide the
   * registration row.
   */
  public int registrationStatusColor_Int;
/**
 * Each text attribute starts as a StringAttributeData holding null rather than as a null field, so
 * bind can resolve each one with no null test. The flags and listeners start as null and the icon
 * id as 0.
 */
public OfferDetailHeaderItemViewModel_() {
    super();
    registrationStatusColor_Int = 0;
    this.showIvSmallGrayInfo_Boolean = null;
    this.showImageStatus_Boolean = null;
    this.showAutomaticRenewal_Boolean = null;
    this.title_StringAttributeData = new StringAttributeData(null);
    this.subTitle_StringAttributeData = new StringAttributeData(null);
    this.status_StringAttributeData = new StringAttributeData(null);
    this.activationDate_StringAttributeData = new StringAttributeData(null);
    this.renewalCost_StringAttributeData = new StringAttributeData(null);
    this.registrationStatusText_StringAttributeData = new StringAttributeData(null);
    this.expiryDate_StringAttributeData = new StringAttributeData(null);
    this.expiryLimitDate_StringAttributeData = new StringAttributeData(null);
    this.deliveryDate_StringAttributeData = new StringAttributeData(null);
    this.gfFixedNumber_StringAttributeData = new StringAttributeData(null);
    this.infoPaymentMethodListener_OnClickListener = null;
    this.infoAutomaticRenewalDisCallback_OnClickListener = null;
  }

  /**
   * Adds the model through the base class, then runs Epoxy's debug-validation hook for it.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Every setter here calls onMutation before writing, so Epoxy can tell when a model is changed
   * after it was added. Each setter returns this so calls can be chained.
   */
  public OfferDetailHeaderItemViewModel_ setShowIvSmallGrayInfo(Boolean showIvSmallGrayInfo) {
    onMutation();
    this.showIvSmallGrayInfo_Boolean = showIvSmallGrayInfo;
    return this;
  }

  public OfferDetailHeaderItemViewModel_ setShowImageStatus(Boolean showImageStatus) {
    onMutation();
    this.showImageStatus_Boolean = showImageStatus;
    return this;
  }

  public OfferDetailHeaderItemViewModel_ setShowAutomaticRenewal(Boolean showAutomaticRenewal) {
    onMutation();
    this.showAutomaticRenewal_Boolean = showAutomaticRenewal;
    return this;
  }

  /**
   * Text setters update the existing StringAttributeData in place instead of replacing the field,
   * so the fields never become null through these setters.
   */
  public OfferDetailHeaderItemViewModel_ setTitle(CharSequence title) {
    onMutation();
    this.title_StringAttributeData.setValue(title);
    return this;
  }

  public OfferDetailHeaderItemViewModel_ setSubTitle(CharSequence subTitle) {
    onMutation();
    this.subTitle_StringAttributeData.setValue(subTitle);
    return this;
  }

  public OfferDetailHeaderItemViewModel_ setStatus(CharSequence status) {
    onMutation();
    this.status_StringAttributeData.setValue(status);
    return this;
  }

  public OfferDetailHeaderItemViewModel_ setActivationDate(CharSequence activationDate) {
    onMutation();
    this.activationDate_StringAttributeData.setValue(activationDate);
    return this;
  }

  public OfferDetailHeaderItemViewModel_ setRenewalCost(CharSequence renewalCost) {
    onMutation();
    this.renewalCost_StringAttributeData.setValue(renewalCost);
    return this;
  }

  public OfferDetailHeaderItemViewModel_ setRegistrationStatusText(
      CharSequence registrationStatusText) {
    onMutation();
    this.registrationStatusText_StringAttributeData.setValue(registrationStatusText);
    return this;
  }

  public OfferDetailHeaderItemViewModel_ setExpiryDate(CharSequence expiryDate) {
    onMutation();
    this.expiryDate_StringAttributeData.setValue(expiryDate);
    return this;
  }

  public OfferDetailHeaderItemViewModel_ setExpiryLimitDate(CharSequence expiryLimitDate) {
    onMutation();
    this.expiryLimitDate_StringAttributeData.setValue(expiryLimitDate);
    return this;
  }

  public OfferDetailHeaderItemViewModel_ setDeliveryDate(CharSequence deliveryDate) {
    onMutation();
    this.deliveryDate_StringAttributeData.setValue(deliveryDate);
    return this;
  }

  public OfferDetailHeaderItemViewModel_ setGfFixedNumber(CharSequence gfFixedNumber) {
    onMutation();
    this.gfFixedNumber_StringAttributeData.setValue(gfFixedNumber);
    return this;
  }

  public OfferDetailHeaderItemViewModel_ setInfoPaymentMethodListener(
      View.OnClickListener infoPaymentMethodListener) {
    onMutation();
    this.infoPaymentMethodListener_OnClickListener = infoPaymentMethodListener;
    return this;
  }

  public OfferDetailHeaderItemViewModel_ setInfoAutomaticRenewalDisCallback(
      View.OnClickListener infoAutomaticRenewalDisCallback) {
    onMutation();
    this.infoAutomaticRenewalDisCallback_OnClickListener = infoAutomaticRenewalDisCallback;
    return this;
  }

  /**
   * Pass 0 to make the view hide the registration row.
   */
  public OfferDetailHeaderItemViewModel_ setRegistrationStatusColor(int registrationStatusColor) {
    onMutation();
    this.registrationStatusColor_Int = registrationStatusColor;
    return this;
  }

  /**
   * The view is built in code by buildView, so there is no layout resource to return; calling this
   * method always throws.
   */
  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public void bind(final OfferDetailHeaderItemView object) {
    super.bind(object);
    object.setActivationDate(activationDate_StringAttributeData.toString(object.getContext()));
    object.setSubTitle(subTitle_StringAttributeData.toString(object.getContext()));
    object.setStatusImageVisibility(showImageStatus_Boolean);
    object.setTitle(title_StringAttributeData.toString(object.getContext()));
    object.setRegistrationStatusText(registrationStatusText_StringAttributeData.toString(object.getContext()));
    object.setGfFixedNumber(gfFixedNumber_StringAttributeData.toString(object.getContext()));
    object.setInfoAutomaticRenewalDisCallback(infoAutomaticRenewalDisCallback_OnClickListener);
    object.setRenewalCost(renewalCost_StringAttributeData.toString(object.getContext()));
    object.setInfoPaymentMethodListener(infoPaymentMethodListener_OnClickListener);
    object.setStatus(status_StringAttributeData.toString(object.getContext()));
    object.setInfoIconVisibility(showIvSmallGrayInfo_Boolean);
    object.setExpiryDate(expiryDate_StringAttributeData.toString(object.getContext()));
    object.setExpiryLimitDate(expiryLimitDate_StringAttributeData.toString(object.getContext()));
    object.setAutomaticRenewalVisibility(showAutomaticRenewal_Boolean);
    object.setRegistrationStatusColor(registrationStatusColor_Int);
    object.setDeliveryDate(deliveryDate_StringAttributeData.toString(object.getContext()));
  }

  /**
   * Used when Epoxy rebinds a view that last showed previousModel; only the attributes that differ
   * are pushed. Example: with title A and status Active before, and title A and status Expired
   * now, only setStatus runs. A listener counts as changed only when one side is null and the
   * other is not, so replacing one non-null listener with another does not reach the view on this
   * path.
   */
  @Override
  public void bind(final OfferDetailHeaderItemView object,
      EpoxyModel previousModel) {
    // A previous model of another type has none of these fields to compare against, so the full
    // bind runs instead.
    if (!(previousModel instanceof OfferDetailHeaderItemViewModel_)) {
      bind(object);
      return;
    }
    OfferDetailHeaderItemViewModel_ that = (OfferDetailHeaderItemViewModel_) previousModel;
    // super.bind runs here only on the diff path; the fallback above reaches it through
    // bind(object).
    super.bind(object);
    // Each test is a null-safe inequality: an attribute counts as changed when exactly one side is
    // null, or when both are set and equals returns false.
    if ((activationDate_StringAttributeData != null ? !activationDate_StringAttributeData.equals(that.activationDate_StringAttributeData) : that.activationDate_StringAttributeData != null)) {
      object.setActivationDate(activationDate_StringAttributeData.toString(object.getContext()));
    }
    if ((subTitle_StringAttributeData != null ? !subTitle_StringAttributeData.equals(that.subTitle_StringAttributeData) : that.subTitle_StringAttributeData != null)) {
      object.setSubTitle(subTitle_StringAttributeData.toString(object.getContext()));
    }
    if ((showImageStatus_Boolean != null ? !showImageStatus_Boolean.equals(that.showImageStatus_Boolean) : that.showImageStatus_Boolean != null)) {
      object.setStatusImageVisibility(showImageStatus_Boolean);
    }
    if ((title_StringAttributeData != null ? !title_StringAttributeData.equals(that.title_StringAttributeData) : that.title_StringAttributeData != null)) {
      object.setTitle(title_StringAttributeData.toString(object.getContext()));
    }
    if ((registrationStatusText_StringAttributeData != null ? !registrationStatusText_StringAttributeData.equals(that.registrationStatusText_StringAttributeData) : that.registrationStatusText_StringAttributeData != null)) {
      object.setRegistrationStatusText(registrationStatusText_StringAttributeData.toString(object.getContext()));
    }
    if ((gfFixedNumber_StringAttributeData != null ? !gfFixedNumber_StringAttributeData.equals(that.gfFixedNumber_StringAttributeData) : that.gfFixedNumber_StringAttributeData != null)) {
      object.setGfFixedNumber(gfFixedNumber_StringAttributeData.toString(object.getContext()));
    }
    // Only a change between set and unset triggers the call; the value held by a non-null listener
    // is never compared.
    if ((infoAutomaticRenewalDisCallback_OnClickListener == null) != (that.infoAutomaticRenewalDisCallback_OnClickListener == null)) {
      object.setInfoAutomaticRenewalDisCallback(infoAutomaticRenewalDisCallback_OnClickListener);
    }
    if ((renewalCost_StringAttributeData != null ? !renewalCost_StringAttributeData.equals(that.renewalCost_StringAttributeData) : that.renewalCost_StringAttributeData != null)) {
      object.setRenewalCost(renewalCost_StringAttributeData.toString(object.getContext()));
    }
    if ((infoPaymentMethodListener_OnClickListener == null) != (that.infoPaymentMethodListener_OnClickListener == null)) {
      object.setInfoPaymentMethodListener(infoPaymentMethodListener_OnClickListener);
    }
    if ((status_StringAttributeData != null ? !status_StringAttributeData.equals(that.status_StringAttributeData) : that.status_StringAttributeData != null)) {
      object.setStatus(status_StringAttributeData.toString(object.getContext()));
    }
    if ((showIvSmallGrayInfo_Boolean != null ? !showIvSmallGrayInfo_Boolean.equals(that.showIvSmallGrayInfo_Boolean) : that.showIvSmallGrayInfo_Boolean != null)) {
      object.setInfoIconVisibility(showIvSmallGrayInfo_Boolean);
    }
    if ((expiryDate_StringAttributeData != null ? !expiryDate_StringAttributeData.equals(that.expiryDate_StringAttributeData) : that.expiryDate_StringAttributeData != null)) {
      object.setExpiryDate(expiryDate_StringAttributeData.toString(object.getContext()));
    }
    if ((expiryLimitDate_StringAttributeData != null ? !expiryLimitDate_StringAttributeData.equals(that.expiryLimitDate_StringAttributeData) : that.expiryLimitDate_StringAttributeData != null)) {
      object.setExpiryLimitDate(expiryLimitDate_StringAttributeData.toString(object.getContext()));
    }
    if ((showAutomaticRenewal_Boolean != null ? !showAutomaticRenewal_Boolean.equals(that.showAutomaticRenewal_Boolean) : that.showAutomaticRenewal_Boolean != null)) {
      object.setAutomaticRenewalVisibility(showAutomaticRenewal_Boolean);
    }
    // A plain int comparison; a change to 0 makes the view hide the registration row.
    if (registrationStatusColor_Int != that.registrationStatusColor_Int) {
      object.setRegistrationStatusColor(registrationStatusColor_Int);
    }
    if ((deliveryDate_StringAttributeData != null ? !deliveryDate_StringAttributeData.equals(that.deliveryDate_StringAttributeData) : that.deliveryDate_StringAttributeData != null)) {
      object.setDeliveryDate(deliveryDate_StringAttributeData.toString(object.getContext()));
    }
  }

  /**
   * Creates the view in code from the parent's context, at full parent width with height wrapping
   * its content. MarginLayoutParams are used so that margins can be applied to the view.
   */
  @Override
  public OfferDetailHeaderItemView buildView(ViewGroup parent) {
    OfferDetailHeaderItemView view = new OfferDetailHeaderItemView(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  /**
   * Before binding, checks that no setter changed the model after it was added to the controller.
   * Epoxy diffed the state as it was when added, so a later change would not match what is on
   * screen.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final OfferDetailHeaderItemView object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The field is read into a local once, so the null check and the call use the same reference.
   * The mutation check runs after the listener, so a change made by the listener or during bind is
   * reported.
   */
  @Override
  public void handlePostBind(final OfferDetailHeaderItemView object, int position) {
    OnModelBoundListener<OfferDetailHeaderItemViewModel_, OfferDetailHeaderItemView> boundListener = this.boundListener;
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Both id overloads only narrow the return type, so chained calls keep the model type.
   */
  @Override
  public OfferDetailHeaderItemViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public OfferDetailHeaderItemViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public void unbind(OfferDetailHeaderItemView object) {
    super.unbind(object);
    object.setInfoPaymentMethodListener(null);
    object.setInfoAutomaticRenewalDisCallback(null);
  }

  /**
   * Compares every attribute that bind uses, plus whether boundListener is set; super.equals
   * checks the base model's fields first. Listeners count only by presence, so two models that
   * differ only in which non-null listener they hold are equal, and Epoxy's diff treats them as
   * unchanged.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof OfferDetailHeaderItemViewModel_)) return false;
    if (!super.equals(o)) return false;
    OfferDetailHeaderItemViewModel_ that = (OfferDetailHeaderItemViewModel_) o;
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if (registrationStatusColor_Int != that.registrationStatusColor_Int) {
      return false;
    }
    if ((showIvSmallGrayInfo_Boolean != null ? !showIvSmallGrayInfo_Boolean.equals(that.showIvSmallGrayInfo_Boolean) : that.showIvSmallGrayInfo_Boolean != null)) {
      return false;
    }
    if ((showImageStatus_Boolean != null ? !showImageStatus_Boolean.equals(that.showImageStatus_Boolean) : that.showImageStatus_Boolean != null)) {
      return false;
    }
    if ((showAutomaticRenewal_Boolean != null ? !showAutomaticRenewal_Boolean.equals(that.showAutomaticRenewal_Boolean) : that.showAutomaticRenewal_Boolean != null)) {
      return false;
    }
    if ((title_StringAttributeData != null ? !title_StringAttributeData.equals(that.title_StringAttributeData) : that.title_StringAttributeData != null)) {
      return false;
    }
    if ((subTitle_StringAttributeData != null ? !subTitle_StringAttributeData.equals(that.subTitle_StringAttributeData) : that.subTitle_StringAttributeData != null)) {
      return false;
    }
    if ((status_StringAttributeData != null ? !status_StringAttributeData.equals(that.status_StringAttributeData) : that.status_StringAttributeData != null)) {
      return false;
    }
    if ((activationDate_StringAttributeData != null ? !activationDate_StringAttributeData.equals(that.activationDate_StringAttributeData) : that.activationDate_StringAttributeData != null)) {
      return false;
    }
    if ((renewalCost_StringAttributeData != null ? !renewalCost_StringAttributeData.equals(that.renewalCost_StringAttributeData) : that.renewalCost_StringAttributeData != null)) {
      return false;
    }
    if ((registrationStatusText_StringAttributeData != null ? !registrationStatusText_StringAttributeData.equals(that.registrationStatusText_StringAttributeData) : that.registrationStatusText_StringAttributeData != null)) {
      return false;
    }
    if ((expiryDate_StringAttributeData != null ? !expiryDate_StringAttributeData.equals(that.expiryDate_StringAttributeData) : that.expiryDate_StringAttributeData != null)) {
      return false;
    }
    if ((expiryLimitDate_StringAttributeData != null ? !expiryLimitDate_StringAttributeData.equals(that.expiryLimitDate_StringAttributeData) : that.expiryLimitDate_StringAttributeData != null)) {
      return false;
    }
    if ((deliveryDate_StringAttributeData != null ? !deliveryDate_StringAttributeData.equals(that.deliveryDate_StringAttributeData) : that.deliveryDate_StringAttributeData != null)) {
      return false;
    }
    if ((gfFixedNumber_StringAttributeData != null ? !gfFixedNumber_StringAttributeData.equals(that.gfFixedNumber_StringAttributeData) : that.gfFixedNumber_StringAttributeData != null)) {
      return false;
    }
    if ((infoPaymentMethodListener_OnClickListener == null) != (that.infoPaymentMethodListener_OnClickListener == null)) {
      return false;
    }
    if ((infoAutomaticRenewalDisCallback_OnClickListener == null) != (that.infoAutomaticRenewalDisCallback_OnClickListener == null)) {
      return false;
    }
    return true;
  }

  /**
   * Folds in the same fields that equals reads, in a fixed order, with listeners contributing 1 or
   * 0 by presence. This keeps equal models at equal hashes. The multiplications wrap as ordinary
   * int overflow.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    // 923521 == 31^4
    result = 923521 * result + registrationStatusColor_Int;
    result = 31 * result + (showIvSmallGrayInfo_Boolean != null ? showIvSmallGrayInfo_Boolean.hashCode() : 0);
    result = 31 * result + (showImageStatus_Boolean != null ? showImageStatus_Boolean.hashCode() : 0);
    result = 31 * result + (showAutomaticRenewal_Boolean != null ? showAutomaticRenewal_Boolean.hashCode() : 0);
    result = 31 * result + (title_StringAttributeData != null ? title_StringAttributeData.hashCode() : 0);
    result = 31 * result + (subTitle_StringAttributeData != null ? subTitle_StringAttributeData.hashCode() : 0);
    result = 31 * result + (status_StringAttributeData != null ? status_StringAttributeData.hashCode() : 0);
    result = 31 * result + (activationDate_StringAttributeData != null ? activationDate_StringAttributeData.hashCode() : 0);
    result = 31 * result + (renewalCost_StringAttributeData != null ? renewalCost_StringAttributeData.hashCode() : 0);
    result = 31 * result + (registrationStatusText_StringAttributeData != null ? registrationStatusText_StringAttributeData.hashCode() : 0);
    result = 31 * result + (expiryDate_StringAttributeData != null ? expiryDate_StringAttributeData.hashCode() : 0);
    result = 31 * result + (expiryLimitDate_StringAttributeData != null ? expiryLimitDate_StringAttributeData.hashCode() : 0);
    result = 31 * result + (deliveryDate_StringAttributeData != null ? deliveryDate_StringAttributeData.hashCode() : 0);
    result = 31 * result + (gfFixedNumber_StringAttributeData != null ? gfFixedNumber_StringAttributeData.hashCode() : 0);
    result = 31 * result + (infoPaymentMethodListener_OnClickListener != null ? 1 : 0);
    result = 31 * result + (infoAutomaticRenewalDisCallback_OnClickListener != null ? 1 : 0);
    return result;
  }

  /**
   * Lists every attribute except boundListener, then appends the base model's own string.
   */
  @Override
  public String toString() {
    return "OfferDetailHeaderItemViewModel_{"
        + "registrationStatusColor_Int=" + registrationStatusColor_Int
        + ", showIvSmallGrayInfo_Boolean=" + showIvSmallGrayInfo_Boolean
        + ", showImageStatus_Boolean=" + showImageStatus_Boolean
        + ", showAutomaticRenewal_Boolean=" + showAutomaticRenewal_Boolean
        + ", title_StringAttributeData=" + title_StringAttributeData
        + ", subTitle_StringAttributeData=" + subTitle_StringAttributeData
        + ", status_StringAttributeData=" + status_StringAttributeData
        + ", activationDate_StringAttributeData=" + activationDate_StringAttributeData
        + ", renewalCost_StringAttributeData=" + renewalCost_StringAttributeData
        + ", registrationStatusText_StringAttributeData=" + registrationStatusText_StringAttributeData
        + ", expiryDate_StringAttributeData=" + expiryDate_StringAttributeData
        + ", expiryLimitDate_StringAttributeData=" + expiryLimitDate_StringAttributeData
        + ", deliveryDate_StringAttributeData=" + deliveryDate_StringAttributeData
        + ", gfFixedNumber_StringAttributeData=" + gfFixedNumber_StringAttributeData
        + ", infoPaymentMethodListener_OnClickListener=" + infoPaymentMethodListener_OnClickListener
        + ", infoAutomaticRenewalDisCallback_OnClickListener=" + infoAutomaticRenewalDisCallback_OnClickListener
        + "}"
        + super.toString();
  }

  /**
   * This override does not call getDefaultLayout, which throws for this model. Every instance of
   * this class reports view type 0.
   */
  @Override
  public int getViewType() {
    return 0;
  }

  /**
   * Takes every span, so in a grid layout the header always fills a whole row.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }
}
