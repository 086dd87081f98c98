/*
 * Starts a PayPal verification. It initializes the wallet with the stored billing id, type "PPAL",
 * the component token from the authentication parameters, amount "0.00" and operation
 * "VERIFICATION".
 */
package it.tim.mytim.features.topupsim.sections.userpaymentlist

import io.reactivex.Single
import it.tim.data.datasources.remote.dto.wallet.AuthenticationParametersDTO
import it.tim.domain.models.wallet.WalletInitializeUiModel
import it.tim.mytim.features.sca_payment_flow.SCAPaymentFlowInteractor

internal data class InitializePayPalVerification(
        private val interactor: SCAPaymentFlowInteractor,
        private val billingId: String
) {
    fun initializePayPalVerification(dto: AuthenticationParametersDTO): Single<WalletInitializeUiModel> {
        val (componentToken) = dto
        // A null component token skips the interactor and returns a Single that fails with a bare
        // Throwable.
        return componentToken?.let { interactor.initializeWallet(billingId, "PPAL", it, "0.00", "VERIFICATION") } ?: Single.error(Throwable())
    }
}
