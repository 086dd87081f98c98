/*
 * Header card for an offer detail screen: it shows a title, an optional subtitle or fixed-number
 * line, a price with a per-month caption, and rows for dates, renewal cost, status and
 * registration status. setupViews inflates the layout, binds the annotated fields and then writes
 * the translated captions, so every setter relies on setupViews having run first. A null passed to
 * a setter hides the matching view or row. A non-null value only writes text, so a row hidden by
 * an earlier null stays hidden unless the setter itself sets VISIBLE. Only setRenewalCost and the
 * two Boolean visibility setters do that.
 */
package it.tim.mytim.features.myline.customview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.tim.mytim.shared.view_utils.ColorResolver;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

import java.util.Map;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

public class OfferDetailHeaderTabletItemView extends BaseComponent {
    @BindView(R.id.fl_activation_date)
    public LinearLayout flActivationDate;
    @BindView(R.id.fl_delivery_date)
    public LinearLayout flDeliveryDate;
    @BindView(R.id.fl_expiry_date)
    public LinearLayout flExpiryDate;
    @BindView(R.id.fl_expiry_limit_date)
    public LinearLayout flExpiryLimitDate;
    @BindView(R.id.fl_registration_status)
    public LinearLayout flRegistrationStatus;
    @BindView(R.id.fl_renewal_cost)
    public LinearLayout flRenewalCost;
    @BindView(R.id.fl_status)
    public LinearLayout flStatus;
    @BindView(R.id.imgStatus)
    public ImageView imageStatus;

    @BindView(R.id.iv_registration_status)
    public ImageView ivRegistrationStatus;
    @BindView(R.id.iv_icon_info)
    public ImageView ivSmallGrayInfo;

    @BindView(R.id.tv_gf_fixed_number)
    public TextView tvGfFixedNumber;
    @BindView(R.id.tv_label_activation_date)
    public TextView tvLabelActivationDate;
    @BindView(R.id.tv_label_delivery_date)
    public TextView tvLabelDeliveryDate;
    @BindView(R.id.tv_label_expiry_date)
    public TextView tvLabelExpiryDate;
    @BindView(R.id.tv_label_expiry_limit_date)
    public TextView tvLabelExpiryLimitDate;
    @BindView(R.id.tv_label_renewal_cost)
    public TextView tvLabelRenewalCost;
    @BindView(R.id.tv_label_status)
    public TextView tvLabelStatus;

    @BindView(R.id.tv_mese)
    public TextView tvMese;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_registration_status)
    public TextView tvRegistrationStatus;
    @BindView(R.id.tv_subTitle)
    public TextView tvSubTitle;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_value_activation_date)
    public TextView tvValueActivationDate;
    @BindView(R.id.tv_value_delivery_date)
    public TextView tvValueDeliveryDate;
    @BindView(R.id.tv_value_expiry_date)
    public TextView tvValueExpiryDate;
    @BindView(R.id.tv_value_expiry_limit_date)
    public TextView tvValueExpiryLimitDate;
    @BindView(R.id.tv_value_renewal_cost)
    public TextView tvValueRenewalCost;
    @BindView(R.id.tv_value_status)
    public TextView tvValueStatus;

    public OfferDetailHeaderTabletItemView(Context context) {
        super(context);
    }

    public OfferDetailHeaderTabletItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * No custom XML attributes are read; attrs is ignored.
     */
    @Override
    public void readAttributes(AttributeSet attrs) {
    }

    @Override
    public void setupViews() {
        // The layout is inflated into this view itself, so ButterKnife finds the ids among its own
        // children. Binding must follow the inflate, because the ids exist only afterwards.
        // bindStaticLabels must follow the binding, because it writes to the bound fields and
        // would hit null before it.
        inflate(getContext(), R.layout.component__offer_detail_header_item_view, this);
        ButterKnife.bind(this);
        bindStaticLabels();
    }

    /**
     * Five captions come straight from the translation map. Each becomes empty text when its key
     * is missing, since a TextView shows null as empty. The status and renewal-cost captions
     * instead go through getTextOrDefault, which is passed a literal fallback.
     */
    public final void bindStaticLabels() {
        Map<String, String> labels = LocalizationManager.getInstance().getTranslations();
        this.tvLabelActivationDate.setText(labels.get("MyLine_Services_Decoder_installation"));
        this.tvLabelExpiryDate.setText(labels.get("MyLineOfferDetail_dataScadenza"));
        this.tvLabelExpiryLimitDate.setText(labels.get("MyLineOfferDetail_dataScadenzaVincolo"));
        this.tvLabelDeliveryDate.setText(labels.get("MyLine_Services_Decoder_DeliveryDate"));
        this.tvMese.setText(labels.get("MyLineOfferDetail_al_mese"));
        this.tvLabelStatus.setText(LocalizationManager.getTextOrDefault("MyLineOfferDetail_autoRicaricaTitolo", "Stato"));
        this.tvLabelRenewalCost.setText(LocalizationManager.getTextOrDefault("MyLineOfferDetail_costoRinnovo", "Costo Rinnovo"));
    }

    public void setTitle(CharSequence title) {
        this.tvTitle.setText(title);
    }

    /**
     * A null price hides only tvPrice; the per-month caption tvMese is left as it is.
     */
    public void setTvPrice(CharSequence value) {
        if (ObjectUtils.isNotNull(value)) {
            this.tvPrice.setText(value);
        } else {
            this.tvPrice.setVisibility(View.GONE);
        }
    }

    /**
     * A null Boolean counts as false, so the status image is shown only for an explicit TRUE.
     */
    public void setImageStatusVisible(Boolean isVisible) {
        if (ObjectUtils.isNotNull(isVisible) && isVisible.booleanValue()) {
            this.imageStatus.setVisibility(View.VISIBLE);
        } else {
            this.imageStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Same null-as-false rule as setImageStatusVisible. It applies to the info icon that
     * setInfoPaymentMethodListener makes clickable.
     */
    public void setInfoIconVisible(Boolean isVisible) {
        if (ObjectUtils.isNotNull(isVisible) && isVisible.booleanValue()) {
            this.ivSmallGrayInfo.setVisibility(View.VISIBLE);
        } else {
            this.ivSmallGrayInfo.setVisibility(View.GONE);
        }
    }

    public void setActivationDate(CharSequence value) {
        if (ObjectUtils.isNotNull(value)) {
            this.tvValueActivationDate.setText(value);
        } else {
            this.flActivationDate.setVisibility(View.GONE);
        }
    }

    /**
     * This setter checks its value with ObjectUtils.isNotEmpty, while the other date setters use
     * isNotNull. The delivery row's test for hiding therefore differs from theirs.
     */
    public void setDeliveryDate(CharSequence value) {
        if (ObjectUtils.isNotEmpty(value)) {
            this.tvValueDeliveryDate.setText(value);
        } else {
            this.flDeliveryDate.setVisibility(View.GONE);
        }
    }

    public void setExpiryDate(CharSequence value) {
        if (ObjectUtils.isNotNull(value)) {
            this.tvValueExpiryDate.setText(value);
        } else {
            this.flExpiryDate.setVisibility(View.GONE);
        }
    }

    public void setExpiryLimitDate(CharSequence value) {
        if (ObjectUtils.isNotNull(value)) {
            this.tvValueExpiryLimitDate.setText(value);
        } else {
            this.flExpiryLimitDate.setVisibility(View.GONE);
        }
    }

    public void setGfFixedNumber(CharSequence value) {
        if (ObjectUtils.isNotNull(value)) {
            // The subtitle is hidden here, and setSubTitle never sets VISIBLE. So once a fixed
            // number is given, the subtitle stays hidden whichever of the two setters runs first.
            this.tvSubTitle.setVisibility(View.GONE);
            // The description text carries a "%1" placeholder for the fixed number
            this.tvGfFixedNumber.setText(LocalizationManager.getInstance().getTranslations().get("MyLine_GigaFamily_FixedNumber_Description").replace("%1", value));
            return;
        }
        this.tvGfFixedNumber.setVisibility(View.GONE);
    }

    /**
     * A null listener leaves any listener set earlier in place rather than clearing it.
     */
    public void setInfoPaymentMethodListener(View.OnClickListener listener) {
        if (ObjectUtils.isNotNull(listener)) {
            this.ivSmallGrayInfo.setOnClickListener(listener);
        }
    }

    /**
     * value is passed to ColorResolver as a colour resource id. SRC_IN repaints the icon's visible
     * pixels in that colour and keeps its shape. A null hides fl_registration_status, the same row
     * that setRegistrationStatusText hides, so a null for either one removes both icon and text.
     */
    public void setRegistrationStatusColor(Integer value) {
        if (ObjectUtils.isNotNull(value)) {
            this.ivRegistrationStatus.setColorFilter(ColorResolver.getColor(getContext(), value.intValue()), PorterDuff.Mode.SRC_IN);
        } else {
            this.flRegistrationStatus.setVisibility(View.GONE);
        }
    }

    public void setRegistrationStatusText(CharSequence value) {
        if (ObjectUtils.isNotNull(value)) {
            this.tvRegistrationStatus.setText(value);
        } else {
            this.flRegistrationStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the other row setters, this one also sets VISIBLE. A row hidden by an earlier null
     * therefore reappears when a later call passes a non-null value.
     */
    public void setRenewalCost(CharSequence value) {
        if (ObjectUtils.isNotNull(value)) {
            this.flRenewalCost.setVisibility(View.VISIBLE);
            this.tvValueRenewalCost.setText(value);
            return;
        }
        this.flRenewalCost.setVisibility(View.GONE);
    }

    public void setStatus(CharSequence value) {
        if (ObjectUtils.isNotNull(value)) {
            this.tvValueStatus.setText(value);
        } else {
            this.flStatus.setVisibility(View.GONE);
        }
    }

    /**
     * A non-null value writes text but does not undo a hide done by setGfFixedNumber or by an
     * earlier null.
     */
    public void setSubTitle(CharSequence value) {
        if (ObjectUtils.isNotNull(value)) {
            this.tvSubTitle.setText(value);
        } else {
            this.tvSubTitle.setVisibility(View.GONE);
        }
    }
}
