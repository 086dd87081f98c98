package it.tim.domain.models.wallet

/**
 * Brand of a wallet payment method. The codes are the ones the wallet backend sends in the card
 * brand field (the same codes ResourcesUtils.getCardBrandLogo maps to logos); null or unknown
 * codes give CREDIT_CARD.
 */
enum class PaymentBrand(val code: String?) {
    AMEX("A"),
    DINERS("D"),
    DISCOVER("DI"),
    JCB("J"),
    MAESTRO("S"),
    MASTERCARD("M"),
    MASTERPASS("PPAS"),
    PAYPAL("PPAL"),
    SATISPAY("SPAY"),
    UNION_PAY("U"),
    VISA("V"),
    CREDIT_CARD(null);

    companion object {
        @JvmStatic
        fun fromBrand(brand: String?): PaymentBrand =
            values().firstOrNull { it.code != null && it.code == brand } ?: CREDIT_CARD

        @JvmStatic
        fun fromString(brand: String?): PaymentBrand = fromBrand(brand)
    }
}
