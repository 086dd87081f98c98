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

/**
 * Tablet offer header. Most setters hide their row (GONE) on null instead of clearing it. Only the
 * two icon toggles and setRenewalCost ever set a view back to VISIBLE, so a reused view stays
 * hidden after one null value.
 */
public class OfferDetailHeaderTabletItemView extends BaseComponent {
    @BindView
    public LinearLayout flActivationDate;
    @BindView
    public LinearLayout flDeliveryDate;
    @BindView
    public LinearLayout flExpiryDate;
    @BindView
    public LinearLayout flExpiryLimitDate;
    @BindView
    public LinearLayout flRegistrationStatus;
    @BindView
    public LinearLayout flRenewalCost;
    @BindView
    public LinearLayout flStatus;
    @BindView
    public ImageView imageStatus;

    @BindView
    public ImageView ivRegistrationStatus;
    @BindView
    public ImageView ivSmallGrayInfo;

    @BindView
    public TextView tvGfFixedNumber;
    @BindView
    public TextView tvLabelActivationDate;
    @BindView
    public TextView tvLabelDeliveryDate;
    @BindView
    public TextView tvLabelExpiryDate;
    @BindView
    public TextView tvLabelExpiryLimitDate;
    @BindView
    public TextView tvLabelRenewalCost;
    @BindView
    public TextView tvLabelStatus;

    @BindView
    public TextView tvMese;
    @BindView
    public TextView tvPrice;
    @BindView
    public TextView tvRegistrationStatus;
    @BindView
    public TextView tvSubTitle;
    @BindView
    public TextView tvTitle;
    @BindView
    public TextView tvValueActivationDate;
    @BindView
    public TextView tvValueDeliveryDate;
    @BindView
    public TextView tvValueExpiryDate;
    @BindView
    public TextView tvValueExpiryLimitDate;
    @BindView
    public TextView tvValueRenewalCost;
    @BindView
    public TextView tvValueStatus;

    public OfferDetailHeaderTabletItemView(Context context) {
        super(context);
    }

    public OfferDetailHeaderTabletItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initAttributes(AttributeSet attrs) {
    }

    @Override
    public void initView() {
        // Inflate before bind, and bind before bindStaticLabels, because the labels write into the
        // bound fields.
        inflate(getContext(), R.layout.component__offer_detail_header_item_view, this);
        ButterKnife.bind(this);
        bindStaticLabels();
    }

    public final void bindStaticLabels() {
        // A key missing from this map gives null from get, which leaves that label empty.
        Map<String, String> labels = LocalizationManager.getInstance().getTranslations();
        this.tvLabelActivationDate.setText(labels.get("MyLine_Services_Decoder_installation"));
        this.tvLabelExpiryDate.setText(labels.get("MyLineOfferDetail_dataScadenza"));
        this.tvLabelExpiryLimitDate.setText(labels.get("MyLineOfferDetail_dataScadenzaVincolo"));
        this.tvLabelDeliveryDate.setText(labels.get("MyLine_Services_Decoder_DeliveryDate"));
        this.tvMese.setText(labels.get("MyLineOfferDetail_al_mese"));
        // These two labels go through getText with an Italian default text, unlike the map lookups
        // above.
        this.tvLabelStatus.setText(LocalizationManager.getText("MyLineOfferDetail_autoRicaricaTitolo", "Stato"));
        this.tvLabelRenewalCost.setText(LocalizationManager.getText("MyLineOfferDetail_costoRinnovo", "Costo Rinnovo"));
    }

    public void setTitle(CharSequence title) {
        this.tvTitle.setText(title);
    }

    public void setTvPrice(CharSequence value) {
        // Only null hides the price. An empty value is still set as text.
        if (ObjectUtils.isNotNull(value)) {
            this.tvPrice.setText(value);
        } else {
            this.tvPrice.setVisibility(8);
        }
    }

    public void setImageStatusVisible(Boolean isVisible) {
        // A null Boolean is treated as false and hides the icon.
        if (ObjectUtils.isNotNull(isVisible) && isVisible.booleanValue()) {
            this.imageStatus.setVisibility(0);
        } else {
            this.imageStatus.setVisibility(8);
        }
    }

    public void setInfoIconVisible(Boolean isVisible) {
        if (ObjectUtils.isNotNull(isVisible) && isVisible.booleanValue()) {
            this.ivSmallGrayInfo.setVisibility(0);
        } else {
            this.ivSmallGrayInfo.setVisibility(8);
        }
    }

    public void setActivationDate(CharSequence value) {
        if (ObjectUtils.isNotNull(value)) {
            this.tvValueActivationDate.setText(value);
        } else {
            this.flActivationDate.setVisibility(8);
        }
    }

    public void setDeliveryDate(CharSequence value) {
        // This date is checked with isNotEmpty, while the other dates use isNotNull.
        if (ObjectUtils.isNotEmpty(value)) {
            this.tvValueDeliveryDate.setText(value);
        } else {
            this.flDeliveryDate.setVisibility(8);
        }
    }

    public void setExpiryDate(CharSequence value) {
        if (ObjectUtils.isNotNull(value)) {
            this.tvValueExpiryDate.setText(value);
        } else {
            this.flExpiryDate.setVisibility(8);
        }
    }

    public void setExpiryLimitDate(CharSequence value) {
        if (ObjectUtils.isNotNull(value)) {
            this.tvValueExpiryLimitDate.setText(value);
        } else {
            this.flExpiryLimitDate.setVisibility(8);
        }
    }

    public void setGfFixedNumber(CharSequence value) {
        if (ObjectUtils.isNotNull(value)) {
            // A fixed number replaces the subtitle. With null only the fixed-number line is
            // hidden, and the subtitle is left as it was.
            this.tvSubTitle.setVisibility(8);
            // The description text carries a "%1" placeholder for the fixed number
            this.tvGfFixedNumber.setText(LocalizationManager.getInstance().getTranslations().get("MyLine_GigaFamily_FixedNumber_Description").replace("%1", value));
            return;
        }
        this.tvGfFixedNumber.setVisibility(8);
    }

    public void setInfoPaymentMethodListener(View.OnClickListener listener) {
        // A null listener keeps any listener set earlier rather than removing it.
        if (ObjectUtils.isNotNull(listener)) {
            this.ivSmallGrayInfo.setOnClickListener(listener);
        }
    }

    public void setRegistrationStatusColor(Integer value) {
        if (ObjectUtils.isNotNull(value)) {
            // SRC_IN paints the resolved colour only where the icon has opaque pixels, so its
            // shape is kept.
            this.ivRegistrationStatus.setColorFilter(ColorResolver.getColor(getContext(), value.intValue()), PorterDuff.Mode.SRC_IN);
        } else {
            // Both registration setters hide the same container. Null in either hides the icon and
            // the text together.
            this.flRegistrationStatus.setVisibility(8);
        }
    }

    public void setRegistrationStatusText(CharSequence value) {
        if (ObjectUtils.isNotNull(value)) {
            this.tvRegistrationStatus.setText(value);
        } else {
            this.flRegistrationStatus.setVisibility(8);
        }
    }

    public void setRenewalCost(CharSequence value) {
        if (ObjectUtils.isNotNull(value)) {
            // This setter alone makes its row visible again, so a later non-null cost undoes an
            // earlier null.
            this.flRenewalCost.setVisibility(0);
            this.tvValueRenewalCost.setText(value);
            return;
        }
        this.flRenewalCost.setVisibility(8);
    }

    public void setStatus(CharSequence value) {
        if (ObjectUtils.isNotNull(value)) {
            this.tvValueStatus.setText(value);
        } else {
            this.flStatus.setVisibility(8);
        }
    }

    public void setSubTitle(CharSequence value) {
        if (ObjectUtils.isNotNull(value)) {
            this.tvSubTitle.setText(value);
        } else {
            this.tvSubTitle.setVisibility(8);
        }
    }
}
