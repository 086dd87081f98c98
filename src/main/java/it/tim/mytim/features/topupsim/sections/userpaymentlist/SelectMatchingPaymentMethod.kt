/*
 * Decides, for one payment model at a time, whether it should start selected, using either the
 * presenter's billing id to select or the decrypted token.
 */
package it.tim.mytim.features.topupsim.sections.userpaymentlist

import it.tim.mytim.utils.Optional

internal data class SelectMatchingPaymentMethod(
        private val presenter: UserPaymentListPresenter,
        private val selected: BooleanArray,
        private val optional: Optional<String>
) {
    // Marks the model as chosen and records in selected[0] that a match was found
    fun selectMatchingPaymentMethod(model: PaymentUiModel) {
        // A non-blank billing id from the presenter's model takes priority, and the token optional
        // is then ignored even when nothing matches. For example, id "ab12" matches billAccntId
        // "AB12" here because case is ignored, while the token comparison below is case-sensitive.
        if (!(presenter.model as UserPaymentListUiModel?)?.paymentMethodBillingIdToSelect.isNullOrBlank()) {
            if (model.billAccntId.equals(
                            (presenter.model!! as UserPaymentListUiModel).paymentMethodBillingIdToSelect,
                            ignoreCase = true)) {
                // selected is shared with the loader that created this object, so the caller can
                // tell that some model matched. Nothing here resets it to false.
                selected[0] = true
                model.choosen = true
            }
        } else if (!optional.isEmpty() && optional.value == model.billAccntId) {
            selected[0] = true
            model.choosen = true
        }
    }
}
