package it.tim.mytim.features.bills.section.billpayment

import it.tim.data.datasources.remote.dto.wallet.WalletPaymentMethodsDTO

/**
 * Selects the first customer data from the matched list when available.
 */
internal class SelectFirstCustomerData(private val fallbackList: List<WalletPaymentMethodsDTO.CustomerDataListDTO>) {
    /**
     * If no entry matched, falls back to the first entry of the full list. fallbackList must not
     * be empty, or indexing throws.
     */
    fun selectFirstCustomerData(customerDataLists: List<WalletPaymentMethodsDTO.CustomerDataListDTO>): WalletPaymentMethodsDTO.CustomerDataListDTO {
        return if (customerDataLists.isNotEmpty()) customerDataLists[0]
        else fallbackList[0]
    }
}
