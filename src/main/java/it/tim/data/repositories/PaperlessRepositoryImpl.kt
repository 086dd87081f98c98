/*
 * Adapts the paperless data source's coroutine calls into RxJava Single and Completable streams.
 * Each method wraps its call in fromCallable, so nothing reaches the data source until
 * subscription. On subscription, the call runs with runBlocking on the I/O scheduler. Extension
 * mappers turn the results into domain UI models; some methods switch to the main scheduler before
 * mapping, so the mapping runs there. Where the code checks for a null result, it turns that null
 * into a NetworkException carrying a network error response.
 */
package it.tim.data.repositories

import io.reactivex.Completable
import io.reactivex.Single
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.line.paperless.PaperlessDataSource
import it.tim.data.datasources.remote.dto.user.paperless.ConfirmEmailInvoiceRequestDTO
import it.tim.data.datasources.remote.dto.user.paperless.ConfirmMailInvoiceRequestDTO
import it.tim.data.datasources.remote.dto.user.paperless.EditEmailInvoiceNoConnectivityRequestDTO
import it.tim.data.datasources.remote.dto.user.paperless.EditEmailInvoiceRequestDTO
import it.tim.data.datasources.remote.dto.user.paperless.SendEmailVerifyRequestDTO
import it.tim.data.extensions.toConfirmInvoiceUiModel
import it.tim.data.extensions.toPaperLessEmailStatusUiModel
import it.tim.data.extensions.toPaperLessIp2CliUiModel
import it.tim.data.extensions.toPaperLessStatusUiModel
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.user.paperless.ConfirmInvoiceUiModel
import it.tim.domain.models.user.paperless.PaperLessEmailStatusUiModel
import it.tim.domain.models.user.paperless.PaperLessIp2CliUiModel
import it.tim.domain.models.user.paperless.PaperLessStatusUiModel
import it.tim.domain.repositories.PaperlessRepository
import kotlinx.coroutines.runBlocking

/**
 * Holds no state besides the injected data source and scheduler provider, so calls are independent
 * and each subscription repeats its request.
 */
internal class PaperlessRepositoryImpl(
    private val paperlessDataSource: PaperlessDataSource,
    private val schedulerProvider: SchedulerProvider,
) : PaperlessRepository {

    override fun getPaperlessStatus(lineNumber: String): Single<PaperLessStatusUiModel> =
        Single
            .fromCallable {
                // runBlocking holds the I/O thread until the suspend call returns; the elvis that
                // follows turns a null status into a NetworkException error.
                runBlocking {
                    paperlessDataSource.getPaperlessStatus(lineNumber)
                } ?: throw NetworkException(ErrorResponse.networkError())
            }
            .subscribeOn(schedulerProvider.ioScheduler)
            .map { it.toPaperLessStatusUiModel() }


    /**
     * There is no null check here, unlike getPaperlessStatus; observeOn comes before map, so the
     * email status conversion runs on the main scheduler.
     */
    override fun getPaperlessEmailStatus(lineNumber: String): Single<PaperLessEmailStatusUiModel> =
        Single.fromCallable {
            runBlocking {
                paperlessDataSource.getEmailsToModify(lineNumber)
            }
        }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .map { it.toPaperLessEmailStatusUiModel() }


    /**
     * Completable.fromCallable discards the returned value, so the elvis is the only way a null
     * response from the data source becomes an error.
     */
    override fun updateInvoiceEmail(lineNumber: String, editEmailInvoiceRequestDTO: EditEmailInvoiceRequestDTO): Completable =
        Completable.fromCallable {
            runBlocking {
                paperlessDataSource.updateConnectivityInvoiceEmail(lineNumber, editEmailInvoiceRequestDTO)
            } ?: throw NetworkException(ErrorResponse.networkError())
        }
            .subscribeOn(schedulerProvider.ioScheduler)


    /**
     * With no null check, this Completable completes whatever the data source returns, and fails
     * only if the call throws.
     */
    override fun editEmailInvoiceOffline(editEmailInvoiceNoConnectivityRequestDTO: EditEmailInvoiceNoConnectivityRequestDTO): Completable =
        Completable.fromCallable {
            runBlocking {
               paperlessDataSource.updateInvoiceEmailNoConnectivity(editEmailInvoiceNoConnectivityRequestDTO)
            }
        }
            .subscribeOn(schedulerProvider.ioScheduler)

    /**
     * This has the same shape as updateInvoiceEmail but calls updateInvoiceMail, with a null
     * result again raised as a NetworkException.
     */
    override fun saveInvoiceEmail(lineNumber: String, editEmailInvoiceRequestDTO: EditEmailInvoiceRequestDTO): Completable =
        Completable.fromCallable {
            runBlocking {
                paperlessDataSource.updateInvoiceMail(lineNumber, editEmailInvoiceRequestDTO)
            } ?: throw NetworkException(ErrorResponse.networkError())
        }
            .subscribeOn(schedulerProvider.ioScheduler)


    /**
     * The response is mapped to ConfirmInvoiceUiModel on the main scheduler; confirmMailInvoice
     * shares this mapping and scheduling.
     */
    override fun confirmEmailInvoice(lineNumber: String, confirmEmailInvoiceRequestDTO: ConfirmEmailInvoiceRequestDTO): Single<ConfirmInvoiceUiModel> =
        Single.fromCallable {
            runBlocking {
                paperlessDataSource.updateInvoiceNotificationMail(lineNumber, confirmEmailInvoiceRequestDTO)
            }
        }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .map { it.toConfirmInvoiceUiModel() }


    /**
     * This differs from confirmEmailInvoice only in the request type and the data source call,
     * updateInvoiceDeliveryMode.
     */
    override fun confirmMailInvoice(
        lineNumber: String,
        confirmMailInvoiceRequestDTO: ConfirmMailInvoiceRequestDTO
    ): Single<ConfirmInvoiceUiModel> =
        Single.fromCallable {
            runBlocking {
                paperlessDataSource.updateInvoiceDeliveryMode(lineNumber, confirmMailInvoiceRequestDTO)
            }
        }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .map { it.toConfirmInvoiceUiModel() }


    /**
     * A null response becomes a NetworkException, but a response whose email is null emits an
     * empty string, so callers get "" rather than an error.
     */
    override fun sendEmailVerify(sendEmailVerifyRequestDTO: SendEmailVerifyRequestDTO): Single<String> =
        Single.fromCallable {
            runBlocking {
                paperlessDataSource.sendEmailVerify(sendEmailVerifyRequestDTO)
            } ?: throw NetworkException(ErrorResponse.networkError())
        }
            .subscribeOn(schedulerProvider.ioScheduler)
            .map { it.email.orEmpty() }


    /**
     * It takes no line number; the connectivity check result is mapped on the main scheduler.
     */
    override fun getPaperlessIp2Cli(): Single<PaperLessIp2CliUiModel> =
        Single.fromCallable {
            runBlocking {
                paperlessDataSource.checkConnectivity()
            }
        }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .map { it.toPaperLessIp2CliUiModel() }
}
