package com.lorveren.browser_sdk.helpers

import com.lorveren.browser_sdk.models.Price
import com.lorveren.coreSdk.helpers.KindredLog

object PriceHelper {

    /**
     * Gives percentagePrice as a percent of originalPrice: 20 of 80 gives 25.0. A null gives 0.0
     * and negative results clamp to 0.0.
     */
    fun getDiscountPercentage(originalPrice: Double?, percentagePrice: Double?): Double {
        if (originalPrice == null || percentagePrice == null) {
          return 0.0
        }
        val percentage = (percentagePrice / originalPrice) * 100
        return percentage.coerceAtLeast(0.0)
    }

    // Function to extract currency symbol or code
    fun getCurrencyCode(input: String?, abbreviation: Boolean = false): String? {
        // Entries are tried in order, and the first symbol or code found in the input wins.
        val currencyMap = mapOf(
            "$" to "USD",
            "€" to "EUR",
            "£" to "GBP",
            "¥" to "JPY",
            "CAD" to "CAD",
            "AUD" to "AUD",
            "CHF" to "CHF",
            "AED" to "AED"
        )

        input?.let {
            for ((symbol, code) in currencyMap) {
                // Match currency symbols or code in the string
                if (input.contains(symbol) || input.contains(code)) {
                    return if (abbreviation) code else symbol
                }
            }
        }
        return null
    }

    // Function to extract the price
    fun extractPriceFromString(input: String?): Price? {
        KindredLog.debug("", "Extracting $input")
        // Add more currency symbols and codes as needed
        val currencyPatterns = listOf(
            Regex("^-?\\d+(?:\\.\\d+)?$") to 0,
            Regex("([€£¥$])(\\d+\\.\\d{2})") to 2,
            Regex("\\$\\s?(\\d+) and (\\d+) cents") to -1,
            Regex("\\d+(?:\\.\\d+)?$") to 0,
            Regex("(\\d+(?:\\.\\d+)?)\\s?([A-Za-z]{3})(?i)") to 1
        )

        if (input == null) {
            return null
        }
        // Commas go first so "1,299.00" parses as 1299.00. The currency lookup still uses the
        // original input.
        val inputWithNoCommas = input.replace(",", "") // Get rid of all commas

        // todo:PERF add caching for this
        val result = currencyPatterns.asSequence().mapNotNull { (regex, group) ->
            regex.find(inputWithNoCommas)?.let { match -> match to group }
        }.firstOrNull() ?: return null
        val (match, group) = result
        val price: Double = (if (group < 0) {
            // This is on purpose, to support the $0 and something format
            (match.groupValues[1] + "." + match.groupValues[2]).toDoubleOrNull()
        } else {
            match.groupValues[group].toDoubleOrNull()
        }) ?: return null
        val currency = getCurrencyCode(input) ?: ""
        return Price(price, currency)
    }

    fun formatPrice(number: Double): String {
        // Uses the default locale, so the decimal separator may be a comma.
        return String.format("%.2f", number)
    }

}
