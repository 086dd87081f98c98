package it.tim.mytim.features.bills.section.billpayment

/**
 * Ignores errors raised while checking for a non-eligible payment method.
 */
internal object CheckNonEligibleErrorHandler {
    /**
     * Errors are swallowed on purpose, so a failed check changes nothing.
     */
    fun onError(@Suppress("UNUSED_PARAMETER") e: Throwable) {
    }
}
