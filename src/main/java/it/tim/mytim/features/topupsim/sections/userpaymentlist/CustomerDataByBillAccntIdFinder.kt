/*
 * Finds the customer data entry whose billing data matches the bill account id given at
 * construction, and can be passed anywhere a plain list-to-entry function is expected.
 */
package it.tim.mytim.features.topupsim.sections.userpaymentlist

import it.tim.data.datasources.remote.dto.wallet.WalletPaymentMethodsDTO
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse

internal class CustomerDataByBillAccntIdFinder(
    private val billAccntId: String
) : (List<WalletPaymentMethodsDTO.CustomerDataListDTO>) -> WalletPaymentMethodsDTO.CustomerDataListDTO {
    override fun invoke(cdList: List<WalletPaymentMethodsDTO.CustomerDataListDTO>): WalletPaymentMethodsDTO.CustomerDataListDTO {
        // Only the first matching entry is returned; an entry whose first destructured component
        // is null never matches, and an empty list or no match throws a NetworkException carrying
        // a customer-not-found error.
        return cdList.firstOrNull { (billingData) -> billingData?.billAccntId == billAccntId }
            ?: throw NetworkException(ErrorResponse.customerNotFound())
    }
}
