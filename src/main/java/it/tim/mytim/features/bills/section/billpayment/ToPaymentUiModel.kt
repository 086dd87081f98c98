/*
 * Takes the card data, bill account id and payment instrument type from one customer data entry.
 * It passes them, together with the entry itself, to the presenter's buildPaymentUiModel and wraps
 * the result in an Optional. The billing data, its billAccntId, payInstrData and its pitype must
 * all be non-null. ccData is passed on without a check.
 */
package it.tim.mytim.features.bills.section.billpayment

import it.tim.data.datasources.remote.dto.wallet.WalletPaymentMethodsDTO
import it.tim.mytim.features.topupsim.sections.userpaymentlist.PaymentUiModel
import it.tim.mytim.utils.Optional

/**
 * Maps a CustomerDataListDTO into a PaymentUiModel via the presenter builder.
 */
internal class ToPaymentUiModel(private val presenter: BillPaymentPresenter) {
    fun toPaymentUiModel(customerData: WalletPaymentMethodsDTO.CustomerDataListDTO): Optional<PaymentUiModel> {
        val ccData = customerData.ccData
        val billingData = customerData.billingData!!
        val billingId = billingData.billAccntId!!
        val payInstrData = customerData.payInstrData!!
        val pitype = payInstrData.pitype!!
        val walletDao = presenter.buildPaymentUiModel(ccData, billingId, pitype, customerData)
        return Optional(walletDao)
    }
}
