/*
 * Gives the SCA payment flow one entry point for its network calls. The init, authenticate,
 * payment-auth and verify browser calls go to an SCAFlowAPI built from a client certificate, and
 * each is wrapped in the inherited withRetryAndLogging. Checkout, authentication parameters,
 * request logging and top-up verification go to an injected SCAPaymentFlowRepository instead. The
 * constructor throws unless a certificate stream is supplied and the factory returns an API, so
 * every instance has api set before any call.
 */
package it.tim.mytim.features.sca_payment_flow

import io.reactivex.Completable
import io.reactivex.Single

import it.tim.data.datasources.remote.dto.wallet.AuthenticationParametersDTO
import it.tim.data.datasources.remote.dto.wallet.CheckOutNoAuthRequestDTO
import it.tim.data.datasources.remote.dto.wallet.CheckoutResponseDTO
import it.tim.data.datasources.remote.dto.wallet.LogApiRequestDTO
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.repositories.wallet.SCAPaymentFlowRepository
import it.tim.mytim.core.WalletInteractor
import it.tim.mytim.features.sca_payment_flow.network.SCAFlowAPI
import it.tim.mytim.features.sca_payment_flow.network.models.request.PaymentAuthRequestModel
import it.tim.mytim.features.sca_payment_flow.network.models.response.PaymentAuthResponseModel
import it.tim.mytim.features.topupsim.network.models.request.AuthBrwRequestModel
import it.tim.mytim.features.topupsim.network.models.request.InitBrwRequestModel
import it.tim.mytim.features.topupsim.network.models.response.AuthBrwResponseModel
import it.tim.mytim.features.topupsim.network.models.response.InitBrwResponseModel
import it.tim.mytim.features.topupsim.network.models.response.VerifyBrwResponseModel
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.network.AddPaymentAPIFactory

import java.io.InputStream

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The certificate stream is used only in init, to build the API, and is not kept as a property.
 */
class SCAPaymentFlowInteractor(
    certificate: InputStream?,
) : WalletInteractor(),
    KoinComponent {
    /**
     * PUBLIC METHODS
     */

    // The API takes info before algorithm.
    fun authenticateBrw(
        requestModel: AuthBrwRequestModel?,
        host: String?,
        date: String?,
        digest: String?,
        authorization: String?,
        salt: String?,
        algorithm: String?,
        info: String?,
    ): Single<AuthBrwResponseModel> =
        withRetryAndLogging(
            api
                .authBrw(host, date, digest, authorization, salt, info, algorithm, requestModel),
        )

    /**
     * Passes the request to the repository unchanged, without the retry wrapper that the API calls
     * get.
     */
    fun checkoutNoAuth(requestModel: CheckOutNoAuthRequestDTO): Single<CheckoutResponseDTO> = repository.checkoutWithoutAuthorization(requestModel)

    /**
     * A null process returns a Single that fails with a generic NetworkException, and the
     * repository is not called. Any non-null value, including an empty string, is forwarded.
     */
    fun getAuthenticationParameters(process: String?): Single<AuthenticationParametersDTO> =
        process?.let { repository.getAuthenticationParameters(it) }
            ?: Single.error(NetworkException(ErrorResponse.genericError()))

    // The API takes info before algorithm.
    fun initBrw(
        requestModel: InitBrwRequestModel?,
        host: String?,
        date: String?,
        digest: String?,
        authorization: String?,
        salt: String?,
        algorithm: String?,
        info: String?,
    ): Single<InitBrwResponseModel> =
        withRetryAndLogging(
            api
                .initBrw(host, date, digest, authorization, salt, info, algorithm, requestModel),
        )

    /**
     * Hands the log entry to the repository and returns its Completable as it is.
     */
    fun logApiRequest(request: LogApiRequestDTO): Completable = repository.logRequest(request)

    // The API takes info before algorithm.
    fun paymentAuth(
        requestModel: PaymentAuthRequestModel?,
        host: String?,
        date: String?,
        digest: String?,
        authorization: String?,
        salt: String?,
        algorithm: String?,
        info: String?,
    ): Single<PaymentAuthResponseModel> =
        withRetryAndLogging(
            api
                .paymentAuth(host, date, digest, authorization, salt, info, algorithm, requestModel),
        )

    /**
     * Unlike the other three API calls, this one passes algorithm before info in declared order.
     * It identifies the transaction by merId and txId rather than by a request body.
     */
    fun verifyBrw(
        host: String?,
        date: String?,
        authorization: String?,
        salt: String?,
        algorithm: String?,
        info: String?,
        merId: String?,
        txId: String?,
    ): Single<VerifyBrwResponseModel> =
        withRetryAndLogging(
            api
                .verifyBrw(host, date, authorization, salt, algorithm, info, merId, txId),
        )

    /**
     * Pairs the top-up detail with the device ID from the inherited getOrCreateDeviceId and hands
     * both to the repository's verifyUser.
     */
    fun submitTopUpOperationDetail(requestModel: TopUpSCAOperationDetail): Completable =
        repository.verifyUser(
            getOrCreateDeviceId(),
            requestModel,
        )

    /**
     * Koin resolves this lazily on first use, so a module providing SCAPaymentFlowRepository must
     * be loaded before any repository-backed method runs.
     */
    private val repository: SCAPaymentFlowRepository by inject()
    /**
     * Assigned once in init. Because it is public and mutable, reassigning it changes the target
     * of all four API calls.
     */
    lateinit var api: SCAFlowAPI

    init {
        // Rejects a missing certificate before the factory is reached.
        if (certificate == null) throw Exception("P12 not found exception!")
        // The !! turns a null factory result into a NullPointerException, so construction either
        // yields a usable api or throws.
        api = AddPaymentAPIFactory.createApi(certificate)!!
    }
}
