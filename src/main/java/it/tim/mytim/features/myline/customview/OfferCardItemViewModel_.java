/*
 * Holds the data for one offer card row in an Epoxy list and pushes it onto a code-built
 * OfferCardItemView. Fluent setters record each field after calling onMutation, and addTo
 * registers the model with a controller. The base model uses equals and hashCode to spot changes,
 * both before a bind and during one. On bind, a full pass calls every view setter, while a diff
 * pass against the previous model of the same class calls only the setters whose field changed.
 * After binding, handlePostBind runs the optional bound listener, checks that the model was not
 * changed, and then calls setProgressBar; unbind removes the click listener from the view.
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

import it.tim.domain.models.dashboard.Clienti5GPlusType;

/**
 * The view comes from buildView instead of a layout resource. Every field is public, and each has
 * a fluent setter of the same name that returns this so calls can be chained.
 */
public class OfferCardItemViewModel_ extends EpoxyModel<OfferCardItemView> implements GeneratedModel<OfferCardItemView> {
  /**
   * Called from handlePostBind with the model, the view and the adapter position. Only whether it
   * is null affects equals and hashCode.
   */
  public OnModelBoundListener<OfferCardItemViewModel_, OfferCardItemView> boundListener;

  /**
   * These Boolean flags default to null. A null flag still reaches the view setter on a full bind,
   * and counts as different from any non-null value in the diff bind.
   */
  public Boolean showRechargeNotInUseContainer = null;
  public Boolean showMinutesContainer = null;
  public Boolean showDataContainers = null;
  public Boolean showDataUEContainers = null;
  public Boolean showSmsContainer = null;
  /**
   * The progress values are primitives that start at 0, so equals and hashCode compare them
   * directly with no null check.
   */
  public int minutesProgress = 0;
  public int smsProgress = 0;
  public int gigaProgress = 0;
  public Clienti5GPlusType clienti5GPlus = null;
  public int gigaUEProgress = 0;
  public Boolean showShadow = null;
  public Boolean showRightIcon = null;
  /**
   * Unlike the other flags this one is a primitive boolean, so it can never be null and defaults
   * to false.
   */
  public boolean toggleBundleContainerVisibility = false;
  public String bundleType = null;
  public String bundleTypeUE = null;
  /**
   * Each text field holds a StringAttributeData created here, and its setter only calls setValue
   * on it, so the field stays non-null unless it is assigned directly. The text is turned into a
   * string against the view's Context at bind time.
   */
  public StringAttributeData textMinutes = new StringAttributeData(null);
  public StringAttributeData txtSms = new StringAttributeData(null);
  public StringAttributeData txtRechargeNotInUse = new StringAttributeData(null);
  public StringAttributeData textGiga = new StringAttributeData(null);
  public StringAttributeData textGigaUE = new StringAttributeData(null);
  public StringAttributeData titleOffer = new StringAttributeData(null);
  public StringAttributeData subtitleOffer = new StringAttributeData(null);
  /**
   * Set on the view on every full bind and removed again in unbind.
   */
  public View.OnClickListener cardOnClickListener = null;

  @Override
  public int getDefaultLayout() {
    // Calling this always fails, since the view is built in code by buildView.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returning the full span count makes the card fill a whole grid row; with 2 spans per row it
    // returns 2 and takes both.
    return totalSpanCount;
  }

  @Override
  public OfferCardItemView buildView(ViewGroup parent) {
    OfferCardItemView view = new OfferCardItemView(parent.getContext());
    // The card takes the parent's full width and is as tall as its content needs.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void bind(OfferCardItemView object, EpoxyModel previousModel) {
    // Without a previous model of this class there is nothing to diff against, so every setter is
    // called through the full bind.
    if (!(previousModel instanceof OfferCardItemViewModel_)) {
      bind(object);
      return;
    }
    OfferCardItemViewModel_ that = (OfferCardItemViewModel_) previousModel;
    // This calls the base bind directly and not this class's bind(object), which would call every
    // setter and undo the diff.
    super.bind(object);
    // This is the null-safe inequality test used for object fields: two nulls count as equal, and
    // a null against a non-null value counts as a change. For example, null before and TRUE now
    // calls setGigaVisible(TRUE).
    if ((showDataContainers != null ? !showDataContainers.equals(that.showDataContainers) : that.showDataContainers != null)) {
      object.setGigaVisible(showDataContainers);
    }
    if ((showShadow != null ? !showShadow.equals(that.showShadow) : that.showShadow != null)) {
      object.triggerOnVisible(showShadow);
    }
    if ((showRightIcon != null ? !showRightIcon.equals(that.showRightIcon) : that.showRightIcon != null)) {
      object.setHighlighted(showRightIcon);
    }
    if ((bundleType != null ? !bundleType.equals(that.bundleType) : that.bundleType != null)) {
      object.setBundleType(bundleType);
    }
    if ((showSmsContainer != null ? !showSmsContainer.equals(that.showSmsContainer) : that.showSmsContainer != null)) {
      object.setSmsVisible(showSmsContainer);
    }
    // The text holders are created when the model is, so the null branch is not reached for them,
    // and the comparison relies on StringAttributeData.equals.
    if ((txtRechargeNotInUse != null ? !txtRechargeNotInUse.equals(that.txtRechargeNotInUse) : that.txtRechargeNotInUse != null)) {
      object.setRechargeNotInUseText(txtRechargeNotInUse.toString(object.getContext()));
    }
    if ((txtSms != null ? !txtSms.equals(that.txtSms) : that.txtSms != null)) {
      object.setTxtSms(txtSms.toString(object.getContext()));
    }
    if ((showMinutesContainer != null ? !showMinutesContainer.equals(that.showMinutesContainer) : that.showMinutesContainer != null)) {
      object.setMinutesVisible(showMinutesContainer);
    }
    // Primitive progress values are compared with !=, so a change from 40 to 55 calls
    // setGigaProgress(55) and an unchanged 40 calls nothing.
    if (gigaProgress != that.gigaProgress) {
      object.setGigaProgress(gigaProgress);
    }
    // Listeners are compared only by whether they are null. A change from one non-null listener to
    // another does not call setCardOnClickListener here, which matches equals, where two such
    // models count as equal.
    if ((cardOnClickListener == null) != (that.cardOnClickListener == null)) {
      object.setCardOnClickListener(cardOnClickListener);
    }
    if ((showDataUEContainers != null ? !showDataUEContainers.equals(that.showDataUEContainers) : that.showDataUEContainers != null)) {
      object.setGigaUEVisible(showDataUEContainers);
    }
    if (smsProgress != that.smsProgress) {
      object.setSmsProgress(smsProgress);
    }
    if ((titleOffer != null ? !titleOffer.equals(that.titleOffer) : that.titleOffer != null)) {
      object.setTitleOffer(titleOffer.toString(object.getContext()));
    }
    if ((clienti5GPlus != null ? !clienti5GPlus.equals(that.clienti5GPlus) : that.clienti5GPlus != null)) {
      object.setClienti5GPlus(clienti5GPlus);
    }
    if (toggleBundleContainerVisibility != that.toggleBundleContainerVisibility) {
      object.setBundleContainerVisible(toggleBundleContainerVisibility);
    }
    if ((textGigaUE != null ? !textGigaUE.equals(that.textGigaUE) : that.textGigaUE != null)) {
      object.setTextGigaUE(textGigaUE.toString(object.getContext()));
    }
    if (minutesProgress != that.minutesProgress) {
      object.setMinutesProgreess(minutesProgress);
    }
    if ((textGiga != null ? !textGiga.equals(that.textGiga) : that.textGiga != null)) {
      object.setTextGiga(textGiga.toString(object.getContext()));
    }
    if ((subtitleOffer != null ? !subtitleOffer.equals(that.subtitleOffer) : that.subtitleOffer != null)) {
      object.setSubtitleOffer(subtitleOffer.toString(object.getContext()));
    }
    if ((textMinutes != null ? !textMinutes.equals(that.textMinutes) : that.textMinutes != null)) {
      object.setTextMinutes(textMinutes.toString(object.getContext()));
    }
    if (gigaUEProgress != that.gigaUEProgress) {
      object.setGigaUEProgress(gigaUEProgress);
    }
    if ((bundleTypeUE != null ? !bundleTypeUE.equals(that.bundleTypeUE) : that.bundleTypeUE != null)) {
      object.setBundleTypeUE(bundleTypeUE);
    }
    if ((showRechargeNotInUseContainer != null ? !showRechargeNotInUseContainer.equals(that.showRechargeNotInUseContainer) : that.showRechargeNotInUseContainer != null)) {
      object.setRechargeNotInUseVisible(showRechargeNotInUseContainer);
    }
  }

  @Override
  public void bind(OfferCardItemView object) {
    // Every setter is called with no change check, in the same order as the diff bind, so this
    // view ends up in the same state whichever bind path runs.
    super.bind(object);
    object.setGigaVisible(showDataContainers);
    object.triggerOnVisible(showShadow);
    object.setHighlighted(showRightIcon);
    object.setBundleType(bundleType);
    object.setSmsVisible(showSmsContainer);
    // The text fields are read without a null check because they are created when the model is and
    // are only updated through setValue.
    object.setRechargeNotInUseText(txtRechargeNotInUse.toString(object.getContext()));
    object.setTxtSms(txtSms.toString(object.getContext()));
    object.setMinutesVisible(showMinutesContainer);
    object.setGigaProgress(gigaProgress);
    object.setCardOnClickListener(cardOnClickListener);
    object.setGigaUEVisible(showDataUEContainers);
    object.setSmsProgress(smsProgress);
    object.setTitleOffer(titleOffer.toString(object.getContext()));
    object.setClienti5GPlus(clienti5GPlus);
    object.setBundleContainerVisible(toggleBundleContainerVisibility);
    object.setTextGigaUE(textGigaUE.toString(object.getContext()));
    object.setMinutesProgreess(minutesProgress);
    object.setTextGiga(textGiga.toString(object.getContext()));
    object.setSubtitleOffer(subtitleOffer.toString(object.getContext()));
    object.setTextMinutes(textMinutes.toString(object.getContext()));
    object.setGigaUEProgress(gigaUEProgress);
    object.setBundleTypeUE(bundleTypeUE);
    object.setRechargeNotInUseVisible(showRechargeNotInUseContainer);
  }

  @Override
  public void handlePostBind(OfferCardItemView object, int position) {
    // The listener is copied to a local first, so the null check and the call use the same
    // reference.
    OnModelBoundListener<OfferCardItemViewModel_, OfferCardItemView> listener = this.boundListener;
    if (listener != null) {
      listener.onModelBound(this, object, position);
    }
    // The check runs after the listener, so a listener that changes the model makes it fail with
    // the "during the bind call" message.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // This runs last, after both bind paths and the listener have finished, so it sees every
    // progress value set during this bind.
    object.setProgressBar();
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, OfferCardItemView object, int position) {
    // Compares the model's current state with the state saved when it was added, before any setter
    // touches the view.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public OfferCardItemViewModel_ id(long id) {
    // The override only narrows the return type so that id can be chained with this model's own
    // setters.
    super.id(id);
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // This comes after super.addTo so that it works on a model that is already added, letting the
    // later validation calls detect changes made after adding.
    addWithDebugValidation(controller);
  }

  public OfferCardItemViewModel_ showRechargeNotInUseContainer(Boolean showRechargeNotInUseContainer) {
    // onMutation runs before the field is written, so the base model can reject the change before
    // the model's state is altered. Every setter below follows this order.
    onMutation();

    this.showRechargeNotInUseContainer = showRechargeNotInUseContainer;
    return this;
  }

  public OfferCardItemViewModel_ showMinutesContainer(Boolean showMinutesContainer) {
    onMutation();

    this.showMinutesContainer = showMinutesContainer;
    return this;
  }

  public OfferCardItemViewModel_ showDataContainers(Boolean showDataContainers) {
    onMutation();

    this.showDataContainers = showDataContainers;
    return this;
  }

  public OfferCardItemViewModel_ showDataUEContainers(Boolean showDataUEContainers) {
    onMutation();

    this.showDataUEContainers = showDataUEContainers;
    return this;
  }

  public OfferCardItemViewModel_ showSmsContainer(Boolean showSmsContainer) {
    onMutation();

    this.showSmsContainer = showSmsContainer;
    return this;
  }

  /**
   * The parameter is named minutesProgreess, but it is stored in the minutesProgress field.
   */
  public OfferCardItemViewModel_ minutesProgress(int minutesProgreess) {
    onMutation();

    this.minutesProgress = minutesProgreess;
    return this;
  }

  public OfferCardItemViewModel_ smsProgress(int smsProgress) {
    onMutation();

    this.smsProgress = smsProgress;
    return this;
  }

  public OfferCardItemViewModel_ gigaProgress(int gigaProgress) {
    onMutation();

    this.gigaProgress = gigaProgress;
    return this;
  }

  public OfferCardItemViewModel_ clienti5GPlus(Clienti5GPlusType clienti5GPlus) {
    onMutation();

    this.clienti5GPlus = clienti5GPlus;
    return this;
  }

  public OfferCardItemViewModel_ gigaUEProgress(int gigaUEProgress) {
    onMutation();

    this.gigaUEProgress = gigaUEProgress;
    return this;
  }

  public OfferCardItemViewModel_ showShadow(Boolean showShadow) {
    onMutation();

    this.showShadow = showShadow;
    return this;
  }

  public OfferCardItemViewModel_ showRightIcon(Boolean showRightIcon) {
    onMutation();

    this.showRightIcon = showRightIcon;
    return this;
  }

  public OfferCardItemViewModel_ toggleBundleContainerVisibility(boolean toggleBundleContainerVisibility) {
    onMutation();

    this.toggleBundleContainerVisibility = toggleBundleContainerVisibility;
    return this;
  }

  public OfferCardItemViewModel_ bundleType(String bundleType) {
    onMutation();

    this.bundleType = bundleType;
    return this;
  }

  public OfferCardItemViewModel_ bundleTypeUE(String bundleTypeUE) {
    onMutation();

    this.bundleTypeUE = bundleTypeUE;
    return this;
  }

  public OfferCardItemViewModel_ textMinutes(CharSequence textMinutes) {
    onMutation();

    // This changes the value held by the existing StringAttributeData and does not replace the
    // object, so the field keeps its reference.
    this.textMinutes.setValue(textMinutes);
    return this;
  }

  public OfferCardItemViewModel_ txtSms(CharSequence txtSms) {
    onMutation();

    this.txtSms.setValue(txtSms);
    return this;
  }

  public OfferCardItemViewModel_ txtRechargeNotInUse(CharSequence txtRechargeNotInUse) {
    onMutation();

    this.txtRechargeNotInUse.setValue(txtRechargeNotInUse);
    return this;
  }

  public OfferCardItemViewModel_ textGiga(CharSequence textGiga) {
    onMutation();

    this.textGiga.setValue(textGiga);
    return this;
  }

  public OfferCardItemViewModel_ textGigaUE(CharSequence textGigaUE) {
    onMutation();

    this.textGigaUE.setValue(textGigaUE);
    return this;
  }

  public OfferCardItemViewModel_ titleOffer(CharSequence titleOffer) {
    onMutation();

    this.titleOffer.setValue(titleOffer);
    return this;
  }

  public OfferCardItemViewModel_ subtitleOffer(CharSequence subtitleOffer) {
    onMutation();

    this.subtitleOffer.setValue(subtitleOffer);
    return this;
  }

  public OfferCardItemViewModel_ cardOnClickListener(
      View.OnClickListener cardOnClickListener) {
    onMutation();

    this.cardOnClickListener = cardOnClickListener;
    return this;
  }

  @Override
  public void unbind(OfferCardItemView object) {
    super.unbind(object);
    // Clearing the listener stops a recycled view from firing this model's click handler after it
    // is bound to another model.
    object.setCardOnClickListener(null);
  }

  @Override
  public OfferCardItemViewModel_ id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public String toString() {
    // The labels join each field name with its type, and the minutes entry is labelled
    // minutesProgreess_Int. The base model's own text is added after the closing brace.
    return "OfferCardItemViewModel_{"
        + "showRechargeNotInUseContainer_Boolean=" + showRechargeNotInUseContainer
        + ", showMinutesContainer_Boolean=" + showMinutesContainer
        + ", showDataContainers_Boolean=" + showDataContainers
        + ", showDataUEContainers_Boolean=" + showDataUEContainers
        + ", showSmsContainer_Boolean=" + showSmsContainer
        + ", minutesProgreess_Int=" + minutesProgress
        + ", smsProgress_Int=" + smsProgress
        + ", gigaProgress_Int=" + gigaProgress
        + ", clienti5GPlus_Clienti5GPlusType=" + clienti5GPlus
        + ", gigaUEProgress_Int=" + gigaUEProgress
        + ", showShadow_Boolean=" + showShadow
        + ", showRightIcon_Boolean=" + showRightIcon
        + ", toggleBundleContainerVisibility_Boolean=" + toggleBundleContainerVisibility
        + ", bundleType_String=" + bundleType
        + ", bundleTypeUE_String=" + bundleTypeUE
        + ", textMinutes_StringAttributeData=" + textMinutes
        + ", txtSms_StringAttributeData=" + txtSms
        + ", txtRechargeNotInUse_StringAttributeData=" + txtRechargeNotInUse
        + ", textGiga_StringAttributeData=" + textGiga
        + ", textGigaUE_StringAttributeData=" + textGigaUE
        + ", titleOffer_StringAttributeData=" + titleOffer
        + ", subtitleOffer_StringAttributeData=" + subtitleOffer
        + ", cardOnClickListener_OnClickListener=" + cardOnClickListener
        + "}"
        + super.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The instanceof test makes a null argument or a model of another class return false before
    // any cast.
    if (!(o instanceof OfferCardItemViewModel_)) {
      return false;
    }
    // The base comparison runs before any field in this class is checked, so models that differ in
    // base state, such as id, are never equal.
    if (!super.equals(o)) {
      return false;
    }
    OfferCardItemViewModel_ that = (OfferCardItemViewModel_) o;
    // Two bound listeners count as equal whenever both are set or both are null; which listener is
    // set is never compared.
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((showRechargeNotInUseContainer != null ? !showRechargeNotInUseContainer.equals(that.showRechargeNotInUseContainer) : that.showRechargeNotInUseContainer != null)) {
      return false;
    }
    if ((showMinutesContainer != null ? !showMinutesContainer.equals(that.showMinutesContainer) : that.showMinutesContainer != null)) {
      return false;
    }
    if ((showDataContainers != null ? !showDataContainers.equals(that.showDataContainers) : that.showDataContainers != null)) {
      return false;
    }
    if ((showDataUEContainers != null ? !showDataUEContainers.equals(that.showDataUEContainers) : that.showDataUEContainers != null)) {
      return false;
    }
    if ((showSmsContainer != null ? !showSmsContainer.equals(that.showSmsContainer) : that.showSmsContainer != null)) {
      return false;
    }
    if (minutesProgress != that.minutesProgress) {
      return false;
    }
    if (smsProgress != that.smsProgress) {
      return false;
    }
    if (gigaProgress != that.gigaProgress) {
      return false;
    }
    if ((clienti5GPlus != null ? !clienti5GPlus.equals(that.clienti5GPlus) : that.clienti5GPlus != null)) {
      return false;
    }
    if (gigaUEProgress != that.gigaUEProgress) {
      return false;
    }
    if ((showShadow != null ? !showShadow.equals(that.showShadow) : that.showShadow != null)) {
      return false;
    }
    if ((showRightIcon != null ? !showRightIcon.equals(that.showRightIcon) : that.showRightIcon != null)) {
      return false;
    }
    if (toggleBundleContainerVisibility != that.toggleBundleContainerVisibility) {
      return false;
    }
    if ((bundleType != null ? !bundleType.equals(that.bundleType) : that.bundleType != null)) {
      return false;
    }
    if ((bundleTypeUE != null ? !bundleTypeUE.equals(that.bundleTypeUE) : that.bundleTypeUE != null)) {
      return false;
    }
    if ((textMinutes != null ? !textMinutes.equals(that.textMinutes) : that.textMinutes != null)) {
      return false;
    }
    if ((txtSms != null ? !txtSms.equals(that.txtSms) : that.txtSms != null)) {
      return false;
    }
    if ((txtRechargeNotInUse != null ? !txtRechargeNotInUse.equals(that.txtRechargeNotInUse) : that.txtRechargeNotInUse != null)) {
      return false;
    }
    if ((textGiga != null ? !textGiga.equals(that.textGiga) : that.textGiga != null)) {
      return false;
    }
    if ((textGigaUE != null ? !textGigaUE.equals(that.textGigaUE) : that.textGigaUE != null)) {
      return false;
    }
    if ((titleOffer != null ? !titleOffer.equals(that.titleOffer) : that.titleOffer != null)) {
      return false;
    }
    if ((subtitleOffer != null ? !subtitleOffer.equals(that.subtitleOffer) : that.subtitleOffer != null)) {
      return false;
    }
    // This uses the same nullness-only rule as the bound listener, so models differing only in
    // which non-null click listener they hold are equal.
    if ((cardOnClickListener == null) != (that.cardOnClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // The hash starts from the base model's hash and folds in each field in the same order equals
    // checks them. It must stay consistent with equals, because it is used to detect changes to
    // the model.
    int result = super.hashCode();
    // The bound listener adds only 1 or 0 depending on whether it is set, which matches equals
    // checking only whether it is null.
    result = 31 * result + (boundListener != null ? 1 : 0);
    // 923521 is 31^4
    result = 923521 * result + (showRechargeNotInUseContainer != null ? showRechargeNotInUseContainer.hashCode() : 0);
    result = 31 * result + (showMinutesContainer != null ? showMinutesContainer.hashCode() : 0);
    result = 31 * result + (showDataContainers != null ? showDataContainers.hashCode() : 0);
    result = 31 * result + (showDataUEContainers != null ? showDataUEContainers.hashCode() : 0);
    result = 31 * result + (showSmsContainer != null ? showSmsContainer.hashCode() : 0);
    result = 31 * result + minutesProgress;
    result = 31 * result + smsProgress;
    result = 31 * result + gigaProgress;
    result = 31 * result + (clienti5GPlus != null ? clienti5GPlus.hashCode() : 0);
    result = 31 * result + gigaUEProgress;
    result = 31 * result + (showShadow != null ? showShadow.hashCode() : 0);
    result = 31 * result + (showRightIcon != null ? showRightIcon.hashCode() : 0);
    // The primitive flag adds 1 when true and 0 when false, so turning it on raises the result by
    // exactly 1 at this step before the later multiplications.
    result = 31 * result + (toggleBundleContainerVisibility ? 1 : 0);
    result = 31 * result + (bundleType != null ? bundleType.hashCode() : 0);
    result = 31 * result + (bundleTypeUE != null ? bundleTypeUE.hashCode() : 0);
    result = 31 * result + (textMinutes != null ? textMinutes.hashCode() : 0);
    result = 31 * result + (txtSms != null ? txtSms.hashCode() : 0);
    result = 31 * result + (txtRechargeNotInUse != null ? txtRechargeNotInUse.hashCode() : 0);
    result = 31 * result + (textGiga != null ? textGiga.hashCode() : 0);
    result = 31 * result + (textGigaUE != null ? textGigaUE.hashCode() : 0);
    result = 31 * result + (titleOffer != null ? titleOffer.hashCode() : 0);
    result = 31 * result + (subtitleOffer != null ? subtitleOffer.hashCode() : 0);
    // Like the bound listener, the click listener adds only 1 or 0, so replacing one non-null
    // listener with another leaves the hash unchanged.
    result = 31 * result + (cardOnClickListener != null ? 1 : 0);
    return result;
  }
}
