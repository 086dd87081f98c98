/*
 * Tablet offer card with three usage rows (data, minutes, SMS), each with an icon, progress bar
 * and text in its own container. It also has a title, a subtitle, a recharge-not-in-use block, a
 * clickable offer container and a selector. setupViews inflates the card layout into this view and
 * then binds the annotated fields, and every setter here depends on those fields. Visibility
 * setters treat null as hidden. Text setters ignore null and keep the old text, while title and
 * subtitle hide themselves on null.
 */
package it.tim.mytim.features.myline.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.tim.mytim.shared.view_utils.ColorResolver;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

import it.tim.mytim.common.ObjectUtils;

public class OfferCardItemTabletView extends BaseComponent {

    /**
     * Data row: icon, progress bar, text and the container that setGigaVisible shows or hides.
     */
    @BindView(R.id.img_data)
    public ImageView imgData;
    @BindView(R.id.progress_data)
    public ProgressBar progressData;
    @BindView(R.id.txt_data)
    public TextView txtData;
    @BindView(R.id.relative_lay_giga_container)
    public ConstraintLayout relativeLayGigaContainer;

    /**
     * Minutes row; its container is toggled by setMinutesVisible.
     */
    @BindView(R.id.img_minutes)
    public ImageView imgMinutes;
    @BindView(R.id.progress_minutes)
    public ProgressBar progressMinutes;
    @BindView(R.id.txt_minutes)
    public TextView txtMinutes;
    @BindView(R.id.relative_lay_minutes_container)
    public ConstraintLayout relativeLayMinutesContainer;

    /**
     * SMS row; its container is toggled by setSmsVisible.
     */
    @BindView(R.id.img_sms)
    public ImageView imgSms;
    @BindView(R.id.progress_sms)
    public ProgressBar progressSms;
    @BindView(R.id.txt_sms)
    public TextView txtSms;
    @BindView(R.id.relative_lay_sms_container)
    public ConstraintLayout relativeLaySmsContainer;

    @BindView(R.id.label_detail)
    public TextView txtSubtitleOffer;
    @BindView(R.id.offer_title_tv)
    public TextView txtTitleOffer;
    /**
     * Recharge-not-in-use block; only the container's visibility and the text are changed by
     * setters here.
     */
    @BindView(R.id.recharge_not_in_use_container)
    public ConstraintLayout rechargeNotInUseContainer;
    @BindView(R.id.divider_recharge_not_in_use)
    public View dividerRechargeNotInUse;
    @BindView(R.id.txt_recharge_not_in_use)
    public TextView txtRechargeNotInUse;

    /**
     * Receives the listener passed to setCardOnClickListener.
     */
    @BindView(R.id.relative_lay_offer_container)
    public RelativeLayout relativeLayOfferContainer;

    /**
     * Shown or hidden by setSelectorVisible.
     */
    @BindView(R.id.selector)
    public RelativeLayout selectorView;

    public OfferCardItemTabletView(Context context) {
        super(context);
    }

    public OfferCardItemTabletView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OfferCardItemTabletView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupViews() {
        inflate(getContext(), R.layout.component__offer_card_item_view, this);
        ButterKnife.bind(this);
    }

    /**
     * The card reads no custom XML attributes, so attrs goes unused.
     */
    @Override
    public void readAttributes(AttributeSet attrs) {

    }

    /**
     * false gives a 16sp regular grey title with background_white_rect_grey drawn at its end. true
     * and null both give an 18sp medium mine_shaft title with a chevron at its end. The drawable
     * goes in the relative end slot, so it follows the layout direction.
     */
    public void setTitleOfferStyle(Boolean purchased) {
        if (ObjectUtils.isNotNull(purchased)) {
            if (!purchased) {
                txtTitleOffer.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ColorResolver.getDrawable(getContext(), R.drawable.background_white_rect_grey), null);
                txtTitleOffer.setTextSize(16);
                txtTitleOffer.setTextAppearance(getContext(), R.style.text_regular);
                txtTitleOffer.setTextColor(ColorResolver.getColor(getContext(), R.color.grey_dove));
            } else {
                txtTitleOffer.setTextAppearance(getContext(), R.style.text_medium);
                txtTitleOffer.setTextColor(ColorResolver.getColor(getContext(), R.color.mine_shaft));
                txtTitleOffer.setTextSize(18);
                txtTitleOffer.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ColorResolver.getDrawable(getContext(), R.drawable.ic_chevron_right), null);
            }
        } else {
            txtTitleOffer.setTextAppearance(getContext(), R.style.text_medium);
            txtTitleOffer.setTextColor(ColorResolver.getColor(getContext(), R.color.mine_shaft));
            txtTitleOffer.setTextSize(18);
            txtTitleOffer.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ColorResolver.getDrawable(getContext(), R.drawable.ic_chevron_right), null);
        }
    }

    /**
     * Only true shows the data row; false or null set GONE, which also frees its space in the
     * layout.
     */
    public void setGigaVisible(Boolean visible) {
        if (ObjectUtils.isNotNull(visible)) {
            if (visible) {
                this.relativeLayGigaContainer.setVisibility(VISIBLE);
            } else {
                this.relativeLayGigaContainer.setVisibility(GONE);
            }
        } else {
            this.relativeLayGigaContainer.setVisibility(GONE);
        }
    }

    /**
     * Same rule as setGigaVisible, applied to the minutes row.
     */
    public void setMinutesVisible(Boolean visible) {
        if (ObjectUtils.isNotNull(visible)) {
            if (visible) {
                this.relativeLayMinutesContainer.setVisibility(VISIBLE);
            } else {
                this.relativeLayMinutesContainer.setVisibility(GONE);
            }
        } else {
            this.relativeLayMinutesContainer.setVisibility(GONE);
        }
    }

    /**
     * Same rule as setGigaVisible, applied to the SMS row.
     */
    public void setSmsVisible(Boolean visible) {
        if (ObjectUtils.isNotNull(visible)) {
            if (visible) {
                relativeLaySmsContainer.setVisibility(VISIBLE);
            } else {
                relativeLaySmsContainer.setVisibility(GONE);
            }
        } else {
            this.relativeLaySmsContainer.setVisibility(GONE);
        }
    }

    /**
     * Same rule as setGigaVisible, applied to the recharge-not-in-use block.
     */
    public void setRechargeNotInUseVisible(Boolean visible) {
        if (ObjectUtils.isNotNull(visible)) {
            if (visible) {
                rechargeNotInUseContainer.setVisibility(VISIBLE);
            } else {
                rechargeNotInUseContainer.setVisibility(GONE);
            }
        } else {
            this.rechargeNotInUseContainer.setVisibility(GONE);
        }
    }

    /**
     * Null hides the title. A non-null value sets the text and shows it again.
     */
    public void setTitleOffer(CharSequence titleOffer) {
        if (ObjectUtils.isNotNull(titleOffer)) {
            txtTitleOffer.setVisibility(VISIBLE);
            txtTitleOffer.setText(titleOffer);
        } else {
            txtTitleOffer.setVisibility(GONE);
        }
    }

    /**
     * ProgressBar.setProgress clamps to the bar's range; for example 150 on a bar with max 100
     * shows a full bar.
     */
    public void setSmsProgress(int smsProgress) {
        if (ObjectUtils.isNotNull(smsProgress)) {
            progressSms.setProgress(smsProgress);
        }
    }

    public void setMinutesProgreess(int minutesProgreess) {
        if (ObjectUtils.isNotNull(minutesProgreess)) {
            progressMinutes.setProgress(minutesProgreess);
        }
    }

    public void setGigaProgress(int gigaProgress) {
        if (ObjectUtils.isNotNull(gigaProgress)) {
            progressData.setProgress(gigaProgress);
        }
    }

    /**
     * A null value leaves the text from any earlier call in place.
     */
    public void setTextGiga(CharSequence giga) {
        if (ObjectUtils.isNotNull(giga)) {
            txtData.setText(giga);
        }
    }

    public void setTextMinutes(CharSequence minuteS) {
        if (ObjectUtils.isNotNull(minuteS)) {
            txtMinutes.setText(minuteS);
        }
    }

    public void setTxtSms(CharSequence sms) {
        if (ObjectUtils.isNotNull(sms)) {
            txtSms.setText(sms);
        }
    }

    /**
     * Only true shows the selector; false and null hide it with GONE.
     */
    public void setSelectorVisible(Boolean visible) {
        if (ObjectUtils.isNotNull(visible)) {
            if (visible) {
                this.selectorView.setVisibility(VISIBLE);
            } else {
                this.selectorView.setVisibility(GONE);
            }
        } else {
            this.selectorView.setVisibility(GONE);
        }
    }

    /**
     * Only true calls onCardSelected; false and null do nothing, so this method never reverses an
     * earlier selection.
     */
    public void setCardSelected(Boolean cardSelected) {
        if (ObjectUtils.isNotNull(cardSelected)) {
            if (cardSelected) {
                onCardSelected();
            }
        }
    }

    /**
     * A null value keeps the existing recharge text.
     */
    public void setRechargeNotInUseText(CharSequence text) {
        if (ObjectUtils.isNotNull(text)) {
            txtRechargeNotInUse.setText(text);
        }
    }

    /**
     * Works like setTitleOffer, but for the subtitle: null hides it, and any other value shows it
     * with that text.
     */
    public void setSubtitleOffer(CharSequence subtitle) {
        if (ObjectUtils.isNotNull(subtitle)) {
            txtSubtitleOffer.setVisibility(VISIBLE);
            txtSubtitleOffer.setText(subtitle);
        } else {
            txtSubtitleOffer.setVisibility(GONE);
        }
    }

    /**
     * Taps anywhere on the offer container go to this listener; null removes an earlier one.
     */
    public void setCardOnClickListener(OnClickListener listener) {
        if (ObjectUtils.isNotNull(listener)) {
            relativeLayOfferContainer.setOnClickListener(listener);
        } else {
            relativeLayOfferContainer.setOnClickListener(null);
        }
    }

    /**
     * Declared final, so subclasses cannot replace it; setCardSelected calls it when given true.
     */
    public final void onCardSelected() {

    }

}
