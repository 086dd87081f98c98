/*
 * Preselects the first loaded payment model and hands its bill account id to the interactor, but
 * only while the caller's shared flag reports nothing chosen.
 */
package it.tim.mytim.features.topupsim.sections.userpaymentlist

import it.tim.mytim.features.sca_payment_flow.SCAPaymentFlowInteractor

internal class PaymentModelsLoadedCallback(
    private val chosen: BooleanArray,
    private val interactor: SCAPaymentFlowInteractor
) : (List<PaymentUiModel>) -> Unit {
    override fun invoke(model: List<PaymentUiModel>) {
        // Returning early on an empty list keeps the model[0] accesses below in bounds.
        if (model.isEmpty()) return

        // Nothing chosen yet: preselect the first payment method
        if (!chosen[0]) {
            model[0].choosen = true
            val adpPosition = 0
            // The first model's billAccntId must be non-null here.
            interactor.setBillingId(model[adpPosition].billAccntId!!)
        }
    }
}
