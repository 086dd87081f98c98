/*
 * Wraps the suspending calls of the bills data source in RxJava Completable and Single streams.
 * Each remote call runs through runBlocking inside fromCallable, so it blocks an io-scheduler
 * thread only once subscribed, not when the method is called. A null payment or bills response
 * becomes a NetworkException with a generic error, delivered to subscribers as onError. Bill lists
 * are mapped to UI models on the main scheduler, while a downloaded PDF is saved under the cache
 * directory and only its path is emitted.
 */
package it.tim.data.repositories.line.bills

import android.content.Context
import io.reactivex.Completable
import io.reactivex.Single
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.line.bills.BillsDataSource
import it.tim.data.datasources.remote.dto.line.bills.DownloadBillPdfRequestDTO
import it.tim.data.datasources.remote.dto.line.bills.ReportBillPaymentRequestDTO
import it.tim.data.extensions.toDashboardBillUiModel
import it.tim.data.extensions.toMyBillsTabUiModel
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.common.ConsistenceLineUiModel
import it.tim.domain.models.line.bills.BillsFilter
import it.tim.domain.models.line.bills.DashboardBillUiModel
import it.tim.domain.models.line.bills.MyBillsTabUiModel
import it.tim.domain.repositories.line.bills.BillsRepository
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.runBlocking

class BillsRepositoryImpl(
    private val context: Context,
    private val billsDataSource: BillsDataSource,
    private val schedulerProvider: SchedulerProvider
) : BillsRepository {

    override fun payBill(
        lineNumber: String,
        number: String,
        channel: String,
        emissionDate: String,
        paidAmount: String,
        date: Long
    ): Completable = Completable
        .fromCallable {
            // runBlocking bridges the suspending call into the callable, and the elvis branch
            // throws when it returns null, so the Completable fails rather than completes.
            runBlocking {
                billsDataSource.reportBillPayment(
                    lineNumber,
                    ReportBillPaymentRequestDTO(number, paidAmount, channel, emissionDate, date)
                )
            } ?: throw NetworkException(ErrorResponse.genericError())
        }
        .subscribeOn(schedulerProvider.ioScheduler)

    override fun getBillDocumentUrl(
        lineNumber: String,
        year: String,
        month: String,
        number: String,
        span: String
    ): Single<String> = Single
        .fromCallable {
            // The response body goes straight to the map step, which still runs on the io
            // scheduler because no observeOn precedes it, so the file copy stays off the main
            // thread.
            runBlocking {
                billsDataSource.downloadBillPdf(
                    lineNumber,
                    DownloadBillPdfRequestDTO(year, span, month, number)
                )
            }
        }
        .subscribeOn(schedulerProvider.ioScheduler)
        .map { body ->
            // The PDF is written to a temporary file in the cache; its path is returned
            val billsDir = File(context.cacheDir, "bills").apply { mkdirs() }
            // createTempFile adds random characters after the bill number, so repeated downloads
            // of one bill get distinct files; the JDK rejects a prefix shorter than three
            // characters with an IllegalArgumentException.
            val billFile = File.createTempFile(number, ".pdf", billsDir).apply { deleteOnExit() }

            FileOutputStream(billFile).use { output ->
                body.byteStream().use { input -> input.copyTo(output) }
                output.flush()
            }

            billFile.absolutePath
        }

    override fun getMyBillsTab(
        line: ConsistenceLineUiModel
    ): Single<MyBillsTabUiModel> = Single
        .fromCallable {
            // The request uses the raw line number, while the display number only feeds the
            // mapper, which runs on the main scheduler after observeOn.
            runBlocking {
                billsDataSource.getFwaBillsInformation(line.lineNumberRaw)
            } ?: throw NetworkException(ErrorResponse.genericError())
        }
        .subscribeOn(schedulerProvider.ioScheduler)
        .observeOn(schedulerProvider.mainScheduler)
        .map { it.toMyBillsTabUiModel(line.getDisplayNumber()) }

    override fun getMyBillsTabFiltered(
        line: ConsistenceLineUiModel, filter: BillsFilter
    ): Single<MyBillsTabUiModel> = Single
        .fromCallable {
            runBlocking {
                billsDataSource.getBillsInformationByFilter(line.lineNumberRaw, filter.toQueryParam())
            } ?: throw NetworkException(ErrorResponse.genericError())
        }
        .subscribeOn(schedulerProvider.ioScheduler)
        .observeOn(schedulerProvider.mainScheduler)
        .map { it.toMyBillsTabUiModel(line.getDisplayNumber()) }

    /**
     * Uses the same filtered data-source call as getMyBillsTabFiltered, but takes a plain line
     * number and maps to the dashboard model instead.
     */
    override fun getDashboardBill(
        lineNumber: String, filter: BillsFilter
    ): Single<DashboardBillUiModel> = Single
        .fromCallable {
            runBlocking {
                billsDataSource.getBillsInformationByFilter(lineNumber, filter.toQueryParam())
            } ?: throw NetworkException(ErrorResponse.genericError())
        }
        .subscribeOn(schedulerProvider.ioScheduler)
        .observeOn(schedulerProvider.mainScheduler)
        .map { it.toDashboardBillUiModel() }

    companion object
}

// The {filter} path segment of the bills list: the filter's name in lower case.
private fun BillsFilter.toQueryParam(): String = name.lowercase()
