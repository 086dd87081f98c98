/*
 * Holds one payment option offered besides a card: a logo drawable id, a display name read through
 * StringsManager and a type string. Five shared instances are built as constants. The fields are
 * public and mutable, so a write to a constant's field is seen by every user of that constant.
 */
package it.tim.mytim.shared.view_utils;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.utils.StringsManager;

public class AlternativePaymentMethods {

    public int logo;

    public String name;

    public String type;

    /** Position in the list of alternatives (ascending); equal positions keep the order given. */
    public int order;

    /**
     * Each display name is fetched once, when the class is initialised. The constructor never sets
     * order, so it stays 0 for all five constants.
     */
    public static final AlternativePaymentMethods SATISPAY = new AlternativePaymentMethods(R.drawable.ic_satispay, StringsManager.get("AlternativePaymentMethod_Satispay"), "Satispay");
    public static final AlternativePaymentMethods PAYPAL = new AlternativePaymentMethods(R.drawable.ic_paypal, StringsManager.get("AlternativePaymentMethod_PayPal"), "PayPal");
    public static final AlternativePaymentMethods MASTERPASS = new AlternativePaymentMethods(R.drawable.masterpass_item, StringsManager.get("AlternativePaymentMethod_Masterpass"), "MasterPass");
    public static final AlternativePaymentMethods GOOGLE_PAY = new AlternativePaymentMethods(R.drawable.google_pay_item, StringsManager.get("AlternativePaymentMethod_GooglePay"), "Google_Pay");
    public static final AlternativePaymentMethods CREDIT = new AlternativePaymentMethods(R.drawable.credit_item, StringsManager.get("AlternativePaymentMethod_Credit"), "Credito_Residuo");

    public AlternativePaymentMethods(int logo, String name, String type) {
        this.logo = logo;
        this.name = name;
        this.type = type;
    }

    public int getLogo() {
        return this.logo;
    }

    public String getName() {
        return this.name;
    }

    public String getType() { return type; }
}
