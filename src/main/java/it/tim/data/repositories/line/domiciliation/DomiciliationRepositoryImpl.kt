/*
 * Exposes domiciliation operations for a phone line as RxJava streams by wrapping suspend calls to
 * the remote data source in blocking helpers. Each public method defers its helper with
 * fromCallable and subscribes on the IO scheduler, so the network call starts only on subscription
 * and off the caller's thread. Every helper runs its data source call inside runBlocking, turns a
 * null response into a NetworkException carrying an unknown error, and lets thrown exceptions
 * reach the subscriber as stream errors. Only the status query switches back to the main
 * scheduler, while the Completables signal on the IO thread.
 */
package it.tim.data.repositories.line.domiciliation

import io.reactivex.Completable
import io.reactivex.Single
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.line.domiciliation.DomiciliationDataSource
import it.tim.data.datasources.remote.dto.BaseResponseModel
import it.tim.data.datasources.remote.dto.line.domiciliation.DomiciliationCdCRequestDTO
import it.tim.data.datasources.remote.dto.line.domiciliation.DomiciliationRequestDTO
import it.tim.data.datasources.remote.dto.line.domiciliation.DomiciliationStatusResponseDTO
import it.tim.data.extensions.toDomiciliationStatusUiModel
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.line.domiciliation.DomiciliationStatusResponseUiModel
import it.tim.domain.repositories.line.domiciliation.DomiciliationRepository
import kotlinx.coroutines.runBlocking
import java.util.Locale

/**
 * Holds no mutable state, so concurrent subscriptions share only the data source and scheduler
 * provider and each run their own blocking call.
 */
class DomiciliationRepositoryImpl(
    private val dataSource: DomiciliationDataSource,
    private val schedulerProvider: SchedulerProvider
) : DomiciliationRepository {

    /**
     * Because observeOn comes before map, the DTO is fetched on the IO scheduler but converted to
     * the UI model on the main scheduler. Moving map above observeOn would shift the conversion to
     * the IO thread.
     */
    override fun getDomiciliationStatus(lineNumber: String): Single<DomiciliationStatusResponseUiModel> =

        Single
            .fromCallable { fetchDomiciliationStatus(lineNumber) }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .map { it.toDomiciliationStatusUiModel() }

    /**
     * fromCallable discards the returned response body. The Completable completes when the data
     * source returns non-null and errors otherwise.
     */
    override fun deleteDomiciliation(lineNumber: String): Completable =

        Completable
            .fromCallable { revokeDomiciliationBlocking(lineNumber) }
            .subscribeOn(schedulerProvider.ioScheduler)

    /**
     * The four identifiers are forwarded unchanged and positionally, in this order, into the CdC
     * request DTO.
     */
    override fun confirmDomiciliationPayment(
        lineNumber: String,
        paymentId: String,
        traceChainId: String,
        txId: String
    ): Completable =

        Completable
            .fromCallable { insertCdCDomiciliationBlocking(lineNumber, paymentId, traceChainId, txId) }
            .subscribeOn(schedulerProvider.ioScheduler)

    /**
     * Goes through modifyDomiciliationBlocking, which calls dataSource.updateDomiciliation, not
     * the creation endpoint.
     */
    override fun activateDomiciliation(
        lineNumber: String,
        iban: String,
        bic: String
    ): Completable =

        Completable
            .fromCallable { modifyDomiciliationBlocking(lineNumber, iban, bic) }
            .subscribeOn(schedulerProvider.ioScheduler)

    /**
     * Goes through insertDomiciliationBlocking, which calls dataSource.createDomiciliation. The
     * non-null bic fills the helper's nullable parameter.
     */
    override fun updateDomiciliation(
        lineNumber: String,
        iban: String,
        bic: String
    ): Completable =

        Completable
            .fromCallable { insertDomiciliationBlocking(lineNumber, iban, bic) }
            .subscribeOn(schedulerProvider.ioScheduler)

    /**
     * Execute a fetch of domiciliation status information registered for the given [lineNumber]
     * in blocking mode.
     */
    private fun fetchDomiciliationStatus(lineNumber: String): DomiciliationStatusResponseDTO {

        // runBlocking parks the current thread until the suspend call returns, so subscribing on
        // the main scheduler instead of the IO one would freeze it for the whole request.
        val response = runBlocking {

            dataSource.getDomiciliationStatus(lineNumber)
        }

        response?.let {

            return it
        }

        // Reached only when the data source returned null. The subscriber then receives onError
        // with this exception rather than a value.
        throw NetworkException(ErrorResponse.unknownError())
    }

    /**
     * Registration of a CdC domiciliation for the given line number
     * through [dataSource].
     *
     * ### For details of the implementation see [dataSource.createCdcDomiciliation].
     */
    private fun insertCdCDomiciliationBlocking(
        lineNumber: String,
        paymentId: String,
        traceChainId: String,
        txId: String
    ): BaseResponseModel {

        val response = runBlocking {

            // Arguments are positional, so their order must match the DTO constructor's parameter
            // order.
            val request =
                DomiciliationCdCRequestDTO(lineNumber, paymentId, traceChainId, txId)

            dataSource.createCdcDomiciliation(request)
        }

        response?.let {

            return it
        }

        // Same null rule as the status fetch: a null body becomes a NetworkException instead of a
        // completion.
        throw NetworkException(ErrorResponse.unknownError())
    }

    /**
     * Activation of a domiciliation request through this repository implementation
     * and its [dataSource].
     *
     * ### For details of the implementation see [dataSource.createDomiciliation].
     */
    private fun insertDomiciliationBlocking(
        lineNumber: String,
        iban: String,
        bic: String?
    ): BaseResponseModel {

        val response = runBlocking {

            // A null BIC stays null and is sent as a null codeBic; otherwise "abc" becomes "ABC".
            // The fixed Locale.ITALY keeps the result independent of the device's default locale.
            val structuredBIC = bic?.uppercase(Locale.ITALY)
            val structuredIBAN = iban.uppercase(Locale.ITALY)

            val request =
                DomiciliationRequestDTO(
                    codeBic = structuredBIC,
                    iban = structuredIBAN,
                    msisdn = lineNumber
                )

            // The line number travels only inside the request body as msisdn, while the update
            // call also passes it as a separate argument.
            dataSource.createDomiciliation(request)
        }

        response?.let {

            return it
        }

        throw NetworkException(ErrorResponse.unknownError())
    }

    /**
     * Modification of an active domiciliation through this repository implementation
     * and its [dataSource].
     *
     * ### For details of the implementation see [dataSource.updateDomiciliation].
     */
    private fun modifyDomiciliationBlocking(
        lineNumber: String,
        iban: String,
        bic: String?
    ): BaseResponseModel {

        val response = runBlocking {

            val structuredBIC = bic?.uppercase(Locale.ITALY)
            val structuredIBAN = iban.uppercase(Locale.ITALY)

            val request =
                DomiciliationRequestDTO(
                    codeBic = structuredBIC,
                    iban = structuredIBAN,
                    msisdn = lineNumber
                )

            // lineNumber is passed both as the first argument and inside the request body as
            // msisdn.
            dataSource.updateDomiciliation(lineNumber, request)
        }

        response?.let {

            return it
        }

        throw NetworkException(ErrorResponse.unknownError())
    }

    /**
     * Revocation of an active domiciliation through this repository implementation
     * and its [dataSource].
     *
     * ### For details of the implementation see [dataSource.deleteDomiciliation].
     */
    private fun revokeDomiciliationBlocking(
        lineNumber: String
    ): BaseResponseModel {

        val response = runBlocking {

            dataSource.deleteDomiciliation(lineNumber)
        }

        response?.let {

            return it
        }

        // The revoke call has no request body, so a null response here is the only failure this
        // helper raises itself.
        throw NetworkException(ErrorResponse.unknownError())
    }
}
