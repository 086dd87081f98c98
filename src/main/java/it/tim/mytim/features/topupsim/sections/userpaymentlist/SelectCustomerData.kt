/*
 * Handles the choice of a customer entry. An eligible entry makes its billing account id the
 * interactor's billing id, and any other entry makes the presenter show the specific not-eligible
 * message.
 */
package it.tim.mytim.features.topupsim.sections.userpaymentlist

import it.tim.data.datasources.remote.dto.wallet.WalletPaymentMethodsDTO.CustomerDataListDTO
import it.tim.mytim.features.sca_payment_flow.SCAPaymentFlowInteractor

internal data class SelectCustomerData(
        private val interactor: SCAPaymentFlowInteractor,
        private val presenter: UserPaymentListPresenter,
) {
    fun onCustomerDataSelected(customerDataList: CustomerDataListDTO) {
        if (customerDataList.isEligible) {
            // The !! operators throw NullPointerException if an eligible entry has no billing data
            // or no billing account id.
            customerDataList.billingData!!.billAccntId!!.let(interactor::setBillingId)
        } else {
            presenter.showSpecificNotEligible()
        }
    }
}
