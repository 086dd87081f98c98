/*
 * Starts a verification for any payment type given at construction. It sends the stored billing
 * id, that type and the component token, with a zero amount and the "VERIFICATION" operation, to
 * the interactor.
 */
package it.tim.mytim.features.topupsim.sections.userpaymentlist

import io.reactivex.Single
import it.tim.data.datasources.remote.dto.wallet.AuthenticationParametersDTO
import it.tim.domain.models.wallet.WalletInitializeUiModel
import it.tim.mytim.features.sca_payment_flow.SCAPaymentFlowInteractor

internal data class InitializeVerification(
        private val interactor: SCAPaymentFlowInteractor,
        private val billingId: String?,
        private val paymentType: String?
) {
    fun initializeVerification(dto: AuthenticationParametersDTO): Single<WalletInitializeUiModel> {
        val (componentToken) = dto
        // Unlike the PayPal and SatisPay variants, nulls are not turned into an error. A missing
        // billing id, payment type or component token becomes an empty string and the interactor
        // is still called.
        return interactor.initializeWallet(billingId ?: "", paymentType
                ?: "", componentToken ?: "", "0.00", "VERIFICATION")
    }
}
