/*
 * Deletes a stored payment method by passing the billing account id from the entry's billing data
 * to the interactor.
 */
package it.tim.mytim.features.topupsim.sections.userpaymentlist

import io.reactivex.Completable
import it.tim.data.datasources.remote.dto.wallet.WalletPaymentMethodsDTO.CustomerDataListDTO
import it.tim.mytim.features.sca_payment_flow.SCAPaymentFlowInteractor

internal data class DeletePaymentMethodFor(private val interactor: SCAPaymentFlowInteractor) {
    fun deletePaymentMethodFor(dto: CustomerDataListDTO): Completable {
        val (billingData) = dto
        // If billingData or its billAccntId is null, the !! below throws NullPointerException at
        // call time, before any Completable exists.
        val billAccntId = billingData?.billAccntId
        return interactor.deleteBillingAccount(billAccntId!!)
    }
}
