/*
 * Renders the header block of an offer detail: a title, an optional subtitle or fixed-number line,
 * labelled rows for dates, status, renewal cost and registration status, and small info and status
 * icons. setupViews inflates the layout into this component, stores the child views in public
 * fields and then fills the fixed row captions through initLabels, so the setters below depend on
 * those fields being assigned there. Each setter takes one value and either writes it or hides its
 * row with GONE. The Epoxy model in this package calls these setters while binding. Boolean flags
 * treat null the same as false.
 */
package it.tim.mytim.features.myline.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

import java.util.Map;

public class OfferDetailHeaderItemView extends BaseComponent {
    /**
     * View references assigned in setupViews; they stay null until it has run.
     */
    public MaterialTextView subTitle;
    public MaterialTextView gfFixedNumber;
    public MaterialTextView title;
    public MaterialTextView activationDateLabel;
    public MaterialTextView activationDateValue;
    public ViewGroup activationDateContainer;
    public MaterialTextView expiryDateLabel;
    public MaterialTextView expiryDateValue;
    public ViewGroup expiryDateContainer;
    public MaterialTextView expiryLimitDateLabel;
    public MaterialTextView expiryLimitDateValue;
    public ViewGroup expiryLimitDateContainer;
    public ViewGroup renewalCostContainer;
    public MaterialTextView renewalCostLabel;
    public MaterialTextView renewalCostValue;
    public ViewGroup deliveryDateContainer;
    public MaterialTextView deliveryDateLabel;
    public MaterialTextView deliveryDateValue;
    public ViewGroup statusContainer;
    public MaterialTextView statusLabel;
    public MaterialTextView statusValue;
    public AppCompatImageView infoIcon;
    public AppCompatImageView statusImage;
    public LinearLayout detailsContainer;
    public LinearLayout registrationStatusContainer;
    public AppCompatImageView registrationStatusIcon;
    public MaterialTextView registrationStatusText;
    public MaterialTextView automaticRenewalText;
    public AppCompatImageView infoImage;

    public OfferDetailHeaderItemView(Context context) {
        super(context);
    }

    public OfferDetailHeaderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setupViews() {
        // Passing this as the root attaches the layout's children directly to the component, and
        // the view returned is the component itself, so each findViewById below searches this
        // component's own children.
        View offerDetailHeaderItemView =
                inflate(getContext(), R.layout.component__offer_detail_header_item_view, this);
        subTitle = offerDetailHeaderItemView.findViewById(R.id.tv_subTitle);
        gfFixedNumber = offerDetailHeaderItemView.findViewById(R.id.tv_gf_fixed_number);
        title = offerDetailHeaderItemView.findViewById(R.id.tv_title);
        activationDateLabel = offerDetailHeaderItemView.findViewById(R.id.tv_label_activation_date);
        activationDateValue = offerDetailHeaderItemView.findViewById(R.id.tv_value_activation_date);
        activationDateContainer = offerDetailHeaderItemView.findViewById(R.id.fl_activation_date);
        expiryDateLabel = offerDetailHeaderItemView.findViewById(R.id.tv_label_expiry_date);
        expiryDateValue = offerDetailHeaderItemView.findViewById(R.id.tv_value_expiry_date);
        expiryDateContainer = offerDetailHeaderItemView.findViewById(R.id.fl_expiry_date);
        expiryLimitDateLabel = offerDetailHeaderItemView.findViewById(R.id.tv_label_expiry_limit_date);
        expiryLimitDateValue = offerDetailHeaderItemView.findViewById(R.id.tv_value_expiry_limit_date);
        expiryLimitDateContainer = offerDetailHeaderItemView.findViewById(R.id.fl_expiry_limit_date);
        renewalCostContainer = offerDetailHeaderItemView.findViewById(R.id.fl_renewal_cost);
        renewalCostLabel = offerDetailHeaderItemView.findViewById(R.id.tv_label_renewal_cost);
        renewalCostValue = offerDetailHeaderItemView.findViewById(R.id.tv_value_renewal_cost);
        deliveryDateContainer = offerDetailHeaderItemView.findViewById(R.id.fl_delivery_date);
        deliveryDateLabel = offerDetailHeaderItemView.findViewById(R.id.tv_label_delivery_date);
        deliveryDateValue = offerDetailHeaderItemView.findViewById(R.id.tv_value_delivery_date);
        statusContainer = offerDetailHeaderItemView.findViewById(R.id.fl_status);
        statusLabel = offerDetailHeaderItemView.findViewById(R.id.tv_label_status);
        statusValue = offerDetailHeaderItemView.findViewById(R.id.tv_value_status);
        infoIcon = offerDetailHeaderItemView.findViewById(R.id.iv_icon_info);
        statusImage = offerDetailHeaderItemView.findViewById(R.id.imgStatus);
        detailsContainer = offerDetailHeaderItemView.findViewById(R.id.linearLayout6);
        registrationStatusContainer = offerDetailHeaderItemView.findViewById(R.id.fl_registration_status);
        registrationStatusIcon = offerDetailHeaderItemView.findViewById(R.id.iv_registration_status);
        registrationStatusText = offerDetailHeaderItemView.findViewById(R.id.tv_registration_status);
        automaticRenewalText = offerDetailHeaderItemView.findViewById(R.id.tv_automatic_renewal_dis);
        infoImage = offerDetailHeaderItemView.findViewById(R.id.iv_info_image);

        // Called last because it writes to label fields that are assigned just above.
        initLabels();
    }

    @Override
    public void readAttributes(AttributeSet attrs) {
    }

    /**
     * Fills the fixed captions of the date, status and renewal-cost rows from the shared string
     * map. Four captions take the map value as it is, so a missing key gives that caption null
     * text. Status and renewal cost go through getWithDefault, with Stato and Costo Rinnovo as the
     * fallback values.
     */
    public final void initLabels() {

        Map<String, String> stringMap = StringsManager.getInstance().getStringMap();
        activationDateLabel.setText(stringMap.get("MyLine_Services_Decoder_installation"));
        expiryDateLabel.setText(stringMap.get("MyLineOfferDetail_dataScadenza"));
        expiryLimitDateLabel.setText(stringMap.get("MyLineOfferDetail_dataScadenzaVincolo"));
        deliveryDateLabel.setText(stringMap.get("MyLine_Services_Decoder_DeliveryDate"));
        statusLabel.setText(StringsManager.getWithDefault("MyLineOfferDetail_autoRicaricaTitolo", "Stato"));
        renewalCostLabel.setText(StringsManager.getWithDefault("MyLineOfferDetail_costoRinnovo", "Costo Rinnovo"));
    }

    /**
     * Shows the automatic-renewal notice and its info image together only when the flag is
     * Boolean.TRUE; null and false both hide the pair. The null check comes first so that unboxing
     * in the second operand never meets null. The notice text is read again from StringsManager on
     * every true call.
     */
    public void setAutomaticRenewalVisibility(Boolean showAutomaticRenewal) {
        if(ValidationUtils.isNotNull(showAutomaticRenewal) && showAutomaticRenewal){
            automaticRenewalText.setText(StringsManager.getString("DaznOffer_Automatic_Renewal_Disabled"));
            automaticRenewalText.setVisibility(VISIBLE);
            infoImage.setVisibility(VISIBLE);
        }else {
            automaticRenewalText.setVisibility(GONE);
            infoImage.setVisibility(GONE);
        }
    }

    /**
     * Same null-as-false rule, applied to the status image alone.
     */
    public void setStatusImageVisibility(Boolean showImageStatus) {
        if (ValidationUtils.isNotNull(showImageStatus) && showImageStatus) {
            statusImage.setVisibility(VISIBLE);
        } else {
            statusImage.setVisibility(GONE);
        }
    }

    /**
     * Same null-as-false rule, applied to the small info icon.
     */
    public void setInfoIconVisibility(Boolean showIvSmallGrayInfo) {
        if (ValidationUtils.isNotNull(showIvSmallGrayInfo) && showIvSmallGrayInfo) {
            infoIcon.setVisibility(VISIBLE);
        } else {
            infoIcon.setVisibility(GONE);
        }
    }

    /**
     * A null or empty date hides the whole row, label included. A non-empty date only writes the
     * value text and leaves the row's visibility unchanged, unlike setRenewalCost.
     */
    public void setActivationDate(CharSequence activationDate) {
        if (ValidationUtils.isNotEmptyValue(activationDate)) {
            activationDateValue.setText(activationDate);
        } else {
            activationDateContainer.setVisibility(GONE);
        }
    }

    /**
     * Same rule as setActivationDate, for the delivery-date row.
     */
    public void setDeliveryDate(CharSequence deliveryDate) {
        if (ValidationUtils.isNotEmptyValue(deliveryDate)) {
            deliveryDateValue.setText(deliveryDate);
        } else {
            deliveryDateContainer.setVisibility(GONE);
        }
    }

    /**
     * Same rule as setActivationDate, for the expiry-date row.
     */
    public void setExpiryDate(CharSequence expiryDate) {
        if (ValidationUtils.isNotEmptyValue(expiryDate)) {
            expiryDateValue.setText(expiryDate);
        } else {
            expiryDateContainer.setVisibility(GONE);
        }
    }

    /**
     * This check is isNotEmptyValue, like the other date setters.
     */
    public void setExpiryLimitDate(CharSequence expiryLimitDate) {
        if (ValidationUtils.isNotEmptyValue(expiryLimitDate)) {
            expiryLimitDateValue.setText(expiryLimitDate);
        } else {
            expiryLimitDateContainer.setVisibility(GONE);
        }
    }

    public void setGfFixedNumber(CharSequence gfFixedNumber) {
        if (ValidationUtils.isNotEmptyValue(gfFixedNumber)) {
            subTitle.setVisibility(GONE);
            String json_gf_fixedNumber = StringsManager.getInstance().getStringMap().get("MyLine_GigaFamily_FixedNumber_Description");
            String set_gf_fixedNumber = json_gf_fixedNumber.replace("%1", gfFixedNumber);
            this.gfFixedNumber.setText(set_gf_fixedNumber);
        } else {
            this.gfFixedNumber.setVisibility(GONE);
        }
    }

    /**
     * A null listener is ignored, so any listener already attached to the info image stays in
     * place.
     */
    public void setInfoAutomaticRenewalDisCallback(OnClickListener infoAutomaticRenewalDisCallback) {
        if (ValidationUtils.isNotNull(infoAutomaticRenewalDisCallback)) {
            this.infoImage.setOnClickListener(infoAutomaticRenewalDisCallback);
        }
    }

    /**
     * A null listener is ignored, so any listener already attached to the info icon stays in
     * place.
     */
    public void setInfoPaymentMethodListener(OnClickListener infoListener) {
        if (ValidationUtils.isNotNull(infoListener)) {
            this.infoIcon.setOnClickListener(infoListener);
        }
    }

    /**
     * Takes a drawable resource id for the registration icon; 0 means no icon and hides the whole
     * registration row. setRegistrationStatusText hides the same row when its text is empty, so
     * either call can hide it, and neither call makes it visible again.
     */
    public void setRegistrationStatusColor(int backgroundRedId) {
        if (backgroundRedId != 0) {
            this.registrationStatusIcon.setImageResource(backgroundRedId);
        } else {
            registrationStatusContainer.setVisibility(GONE);
        }
    }

    public void setRegistrationStatusText(CharSequence registrationStatusText) {
        if (ValidationUtils.isNotEmptyValue(registrationStatusText)) {
            this.registrationStatusText.setText(registrationStatusText);
        } else {
            registrationStatusContainer.setVisibility(GONE);
        }
    }

    /**
     * This is the only row setter that also sets VISIBLE on the value path. A recycled view whose
     * cost row was hidden earlier therefore shows it again once a cost arrives.
     */
    public void setRenewalCost(CharSequence renewalCost) {
        if (ValidationUtils.isNotEmptyValue(renewalCost)) {
            renewalCostContainer.setVisibility(VISIBLE);
            renewalCostValue.setText(renewalCost);
        } else {
            renewalCostContainer.setVisibility(GONE);
        }
    }

    /**
     * An empty status hides the status row; otherwise only the value text is written.
     */
    public void setStatus(CharSequence status) {
        if (ValidationUtils.isNotEmptyValue(status)) {
            this.statusValue.setText(status);
        } else {
            this.statusContainer.setVisibility(GONE);
        }
    }

    /**
     * An empty subtitle hides the subtitle view. setGfFixedNumber can also hide this view when a
     * fixed number is present.
     */
    public void setSubTitle(CharSequence subTitle) {
        if (ValidationUtils.isNotEmptyValue(subTitle)) {
            this.subTitle.setText(subTitle);
        } else {
            this.subTitle.setVisibility(GONE);
        }
    }

    /**
     * The title is written as given, with no empty check, so a null or empty title leaves the view
     * visible but blank.
     */
    public void setTitle(CharSequence title) {
        this.title.setText(title);
    }
}
