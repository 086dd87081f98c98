/*
 * Translates between payment-brand identifiers and card logo drawables. getCardBrandLogo turns a
 * short brand code into a logo id, and the deprecated toPaymentBrand turns a logo id back into a
 * PaymentBrand. For example, getCardBrandLogo("A") gives ic_amex, which toPaymentBrand maps to
 * AMEX.
 */
package it.tim.mytim.shared.view_utils;

import it.ixdevex.centodiciannove.R;
import it.tim.domain.models.wallet.PaymentBrand;

public class ResourcesUtils {

    /**
     * A null id, or any id not listed (including ic_card_off), falls back to CREDIT_CARD. The null
     * check comes first because unboxing null for the switch would throw.
     */
    @Deprecated
    public static PaymentBrand toPaymentBrand(Integer paymentBrand) {
        if (paymentBrand == null) return PaymentBrand.CREDIT_CARD;
        switch (paymentBrand) {
            case R.drawable.ic_amex:
                return PaymentBrand.AMEX;
            case R.drawable.ic_diners:
                return PaymentBrand.DINERS;
            case R.drawable.ic_discover:
                return PaymentBrand.DISCOVER;
            case R.drawable.ic_jcb:
                return PaymentBrand.JCB;
            case R.drawable.ic_maestro:
                return PaymentBrand.MAESTRO;
            case R.drawable.ic_mastercard:
                return PaymentBrand.MASTERCARD;
            case R.drawable.ic_masterpass:
                return PaymentBrand.MASTERPASS;
            case R.drawable.ic_paypal:
                return PaymentBrand.PAYPAL;
            case R.drawable.ic_satispay:
                return PaymentBrand.SATISPAY;
            case R.drawable.ic_unionpay:
                return PaymentBrand.UNION_PAY;
            case R.drawable.ic_visa:
                return PaymentBrand.VISA;
            default:
                return PaymentBrand.CREDIT_CARD;
        }
    }

    /**
     * Null is checked before the switch, since switching on a null String throws. Null and any
     * code not listed both return ic_card_off. Codes are matched exactly and case-sensitively, so
     * "a" also gives ic_card_off.
     */
    public static Integer getCardBrandLogo(String paymentBrand) {
        if (paymentBrand == null)
            return R.drawable.ic_card_off;
        switch (paymentBrand) {
            case "A":
                return R.drawable.ic_amex;
            case "M":
                return R.drawable.ic_mastercard;
            case "V":
                return R.drawable.ic_visa;
            case "J":
                return R.drawable.ic_jcb;
            case "DI":
                return R.drawable.ic_discover;
            case "PPAL":
                return R.drawable.ic_paypal;
            case "SPAY":
                return R.drawable.ic_satispay;
            case "PPAS":
                return R.drawable.ic_masterpass;
            case "S":
                return R.drawable.ic_maestro;
            case "U":
                return R.drawable.ic_unionpay;
            case "D":
                return R.drawable.ic_diners;
        }

        return R.drawable.ic_card_off;
    }
}
