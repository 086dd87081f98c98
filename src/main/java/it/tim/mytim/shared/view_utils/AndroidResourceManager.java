/*
 * Answers each ResourceManager query with an Android resource id from R. Only getPaymentMethodIcon
 * chooses between ids; every other method returns one fixed id.
 */
package it.tim.mytim.shared.view_utils;

import it.ixdevex.centodiciannove.R;

public class AndroidResourceManager implements ResourceManager {

    @Override
    public Integer getVoiceIcon() {
        return R.drawable.voice_icon;
    }

    @Override
    public Integer getDashboardActionId() {
        return R.id.action_dashboard;
    }

    /**
     * Maps a brand code to a white icon. "SPAY", "PPAL" and "PPASS" each get their own icon, while
     * "CC" and any other code get the credit-card icon, so "XYZ" yields ic_credit_card_white. A
     * null code makes the String switch throw a NullPointerException.
     */
    @Override
    public Integer getPaymentMethodIcon(String paymentBrand) {
        switch (paymentBrand) {
            case "CC":
                return R.drawable.ic_credit_card_white;
            case "SPAY":
                return R.drawable.ic_satispay_white;
            case "PPAL":
                return R.drawable.ic_paypal_white;
            case "PPASS":
                return R.drawable.ic_mastercard_white;
            default:
                return R.drawable.ic_credit_card_white;
        }
    }

    @Override
    public Integer getRefreshIcon() {
        return R.drawable.ic_refresh;
    }

    @Override
    public Integer getGigaIcon() {
        return R.drawable.giga_icon;
    }

    @Override
    public Integer getSmsIcon() {
        return R.drawable.sms_icon;
    }

    @Override
    public Integer getTopUpIcon() {
        return R.drawable.ic_menu_topup;
    }

    @Override
    public Integer getOtherTransactionsIcon() {
        return R.drawable.ic_other_transactions;
    }

    @Override
    public Integer getConsumptionIcon() {
        return R.drawable.ic_consumption;
    }

    @Override
    public Integer getPaypalGradient() {
        return R.drawable.gradient_paypal;
    }

    @Override
    public Integer getProfilePasswordTextColor() {
        return R.color.profile_pwd_text_color;
    }

    @Override
    public Integer getPaypalPromoBanner() {
        return R.drawable.banner_paypal_promo;
    }
}
