/*
 * Adapts a customer data entry for the presenter's toPaymentUiModel. A missing billing account id
 * or pitype becomes an empty string, ccData is passed as it is, and the whole entry goes along as
 * customerData.
 */
package it.tim.mytim.features.topupsim.sections.userpaymentlist

import it.tim.data.datasources.remote.dto.wallet.WalletPaymentMethodsDTO.CustomerDataListDTO

internal data class ToPaymentUiModel(private val presenter: UserPaymentListPresenter) {
    fun toPaymentUiModel(customerData: CustomerDataListDTO): PaymentUiModel {
        return presenter.toPaymentUiModel(
                ccData = customerData.ccData,
                billAccntId = customerData.billingData?.billAccntId ?: "",
                pitype = customerData.payInstrData?.pitype ?: "",
                customerData = customerData
        )
    }
}
