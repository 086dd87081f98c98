/*
 * Pairs a numeric price with a currency string and gives value equality, hashing and a text form
 * written by hand.
 */
package com.lorveren.browser_sdk.models

class Price(
    var priceNumber: Double,
    var currency: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Price) return false

        // compareTo treats NaN as equal to NaN and 0.0 as unequal to -0.0, unlike ==, which keeps
        // equals in step with Double.hashCode.
        if (priceNumber.compareTo(other.priceNumber) != 0) return false
        if (currency != other.currency) return false

        return true
    }

    override fun hashCode(): Int {
        return priceNumber.hashCode() * 31 + currency.hashCode()
    }

    override fun toString(): String {
        return "Price(priceNumber=$priceNumber, currency=$currency)"
    }
}
