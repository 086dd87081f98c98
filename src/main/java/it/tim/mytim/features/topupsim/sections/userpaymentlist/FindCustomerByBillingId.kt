/*
 * Looks up the first entry in a customer data list whose billing account id equals the id given at
 * construction.
 */
package it.tim.mytim.features.topupsim.sections.userpaymentlist

import it.tim.data.datasources.remote.dto.wallet.WalletPaymentMethodsDTO.CustomerDataListDTO
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse

internal data class FindCustomerByBillingId(private val billAccntId: String) {
    /**
     * The match is case-sensitive, and entries without billing data never match. If nothing
     * matches, NetworkException is thrown directly to the caller.
     */
    fun findCustomerByBillingId(list: List<CustomerDataListDTO>) = list.find { dto ->
        dto.billingData?.billAccntId == billAccntId
    } ?: throw NetworkException(ErrorResponse.generic())
}
