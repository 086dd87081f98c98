/*
 * Adapts the suspending wallet data source to RxJava: each method wraps one data source call in
 * runBlocking inside fromCallable, so nothing runs until subscription, and the call then blocks an
 * io scheduler thread. A null result becomes a NetworkException carrying the default error, which
 * reaches subscribers through onError instead of as a null emission.
 */
package it.tim.data.repositories.wallet

import io.reactivex.Completable
import io.reactivex.Single
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.wallet.SCAWalletDataSource
import it.tim.data.datasources.remote.dto.wallet.AuthenticationParametersDTO
import it.tim.data.datasources.remote.dto.wallet.CheckOutNoAuthRequestDTO
import it.tim.data.datasources.remote.dto.wallet.CheckoutResponseDTO
import it.tim.data.datasources.remote.dto.wallet.LogApiRequestDTO
import it.tim.data.datasources.remote.dto.wallet.VerifyUserPPRequestDTO
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.repositories.wallet.SCAPaymentFlowRepository
import it.tim.mytim.features.sca_payment_flow.TopUpSCAOperationDetail
import kotlinx.coroutines.runBlocking

class SCAPaymentFlowRepositoryImpl(
    private val scaWalletDataSource: SCAWalletDataSource,
    private val schedulerProvider: SchedulerProvider
) : SCAPaymentFlowRepository {

    // A null response from the data source is reported as a network error.
    override fun logRequest(request: LogApiRequestDTO): Completable =
        Completable.fromCallable {
            // runBlocking holds the io thread until the suspend call returns. Without subscribeOn
            // it would block the subscribing thread instead. Completable discards the non-null
            // result.
            runBlocking { scaWalletDataSource.postLog(request) }
                ?: throw NetworkException(ErrorResponse.defaultError())
        }
            .subscribeOn(schedulerProvider.ioScheduler)

    override fun checkoutWithoutAuthorization(
        checkoutRequest: CheckOutNoAuthRequestDTO
    ): Single<CheckoutResponseDTO> =
        Single.fromCallable {
            // RxJava's Single.fromCallable rejects a null return, so the elvis throw turns a
            // missing response into an ordinary error signal.
            runBlocking { scaWalletDataSource.checkoutNoAuth(checkoutRequest) }
                ?: throw NetworkException(ErrorResponse.defaultError())
        }
            .subscribeOn(schedulerProvider.ioScheduler)

    override fun verifyUser(
        appId: String,
        operationDetails: TopUpSCAOperationDetail
    ): Completable = Completable.fromCallable {
        // The request is built inside the callable, so the operation details are read at
        // subscription time. The arguments go in the order appId, fromMsisdn, toMsisdn, amount.
        val request = VerifyUserPPRequestDTO(
            appId,
            operationDetails.fromMsisdn,
            operationDetails.toMsisdn,
            operationDetails.amount
        )
        runBlocking { scaWalletDataSource.verifyUserPP(request) }
            ?: throw NetworkException(ErrorResponse.defaultError())
    }.subscribeOn(schedulerProvider.ioScheduler)

    override fun getAuthenticationParameters(
        process: String
    ): Single<AuthenticationParametersDTO> = Single
        .fromCallable {
            runBlocking {
                scaWalletDataSource.getAuthParams(process)
            } ?: throw NetworkException(ErrorResponse.defaultError())
        }.subscribeOn(schedulerProvider.ioScheduler)
}
