/*
 * Compares a saved billing id with the one given at construction. On an exact match it shows the
 * message for a recently added card that is not eligible and clears the presenter's justAdded
 * flag. An empty Optional or a different id does nothing.
 */
package it.tim.mytim.features.bills.section.billpayment

import it.tim.mytim.utils.Optional

/**
 * Handles the optional saved billingId; when present and matching, triggers non-eligible UI.
 */
internal class CheckNonEligibleSavedBillingIdHandler(
    private val billingId: String,
    private val presenter: BillPaymentPresenter
) {
    fun handleSavedBillingId(savedBillingId: Optional<String>) {
        if (!savedBillingId.isEmpty()) {
            val billingIdSaved = savedBillingId.value
            if (billingIdSaved == billingId) {
                presenter.showRecentCardNotEligible()
                presenter.justAdded = false
            }
        }
    }
}
