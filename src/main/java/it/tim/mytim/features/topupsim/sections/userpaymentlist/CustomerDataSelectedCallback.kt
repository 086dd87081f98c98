/*
 * Reacts to a selected customer data entry: an eligible one passes its bill account id to the SCA
 * payment interactor, any other makes the presenter show the not-eligible message.
 */
package it.tim.mytim.features.topupsim.sections.userpaymentlist

import it.tim.data.datasources.remote.dto.wallet.WalletPaymentMethodsDTO
import it.tim.mytim.features.sca_payment_flow.SCAPaymentFlowInteractor

internal class CustomerDataSelectedCallback(
    private val interactor: SCAPaymentFlowInteractor,
    private val presenter: UserPaymentListPresenter
) : (WalletPaymentMethodsDTO.CustomerDataListDTO) -> Unit {
    override fun invoke(customerData: WalletPaymentMethodsDTO.CustomerDataListDTO) {
        if (customerData.isEligible)
            // Eligible entries must carry billing data with a non-null account id, or these
            // assertions throw a NullPointerException.
            interactor.setBillingId(customerData.billingData!!.billAccntId!!)
        else
            presenter.showSpecificNotEligible()
    }
}
