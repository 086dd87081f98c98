/*
 * Reports whether a customer data entry belongs to the requested bill account. It compares the
 * billAccntId of the DTO's first destructured component with the Optional's value. A null first
 * component throws.
 */
package it.tim.mytim.features.bills.section.billpayment

import it.tim.data.datasources.remote.dto.wallet.WalletPaymentMethodsDTO
import it.tim.mytim.utils.Optional

/**
 * Filters customer data lists by bill account id.
 */
internal class MatchesBillAccountFilter(private val billAccount: Optional<String>) {
    fun matchesBillAccount(dto: WalletPaymentMethodsDTO.CustomerDataListDTO): Boolean {
        val (billingData) = dto
        val customerAccountId = billingData!!.billAccntId
        return customerAccountId == billAccount.value
    }
}
