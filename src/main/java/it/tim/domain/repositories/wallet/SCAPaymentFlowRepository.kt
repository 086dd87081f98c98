package it.tim.domain.repositories.wallet

import io.reactivex.Completable
import io.reactivex.Single
import it.tim.data.datasources.remote.dto.wallet.AuthenticationParametersDTO
import it.tim.data.datasources.remote.dto.wallet.CheckOutNoAuthRequestDTO
import it.tim.data.datasources.remote.dto.wallet.CheckoutResponseDTO
import it.tim.data.datasources.remote.dto.wallet.LogApiRequestDTO
import it.tim.mytim.features.sca_payment_flow.TopUpSCAOperationDetail

/**
 * Strong-customer-authentication payment flow.
 */
interface SCAPaymentFlowRepository {
    fun logRequest(request: LogApiRequestDTO): Completable

    fun checkoutWithoutAuthorization(
        checkoutRequest: CheckOutNoAuthRequestDTO
    ): Single<CheckoutResponseDTO>

    fun verifyUser(
        appId: String,
        operationDetails: TopUpSCAOperationDetail
    ): Completable

    fun getAuthenticationParameters(
        process: String
    ): Single<AuthenticationParametersDTO>
}
