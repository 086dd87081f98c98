/*
 * Turns a cart id and custom headers into a PdfUiModel by running a suspend data source call
 * inside an RxJava Single. Each method wraps runBlocking in fromCallable, subscribeOn puts that
 * blocking call on the IO scheduler, and observeOn moves the following map, which reads the body
 * bytes, onto the main scheduler. The two methods differ only in which data source call they make.
 */
package it.tim.data.repositories

import io.reactivex.Single
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.DownloadPdfDataSource
import it.tim.domain.models.pdf.PdfUiModel
import it.tim.domain.repositories.DownloadPdfRepository
import kotlinx.coroutines.runBlocking

/**
 * Keeps no state besides its two injected collaborators, and no work starts until a returned
 * Single is subscribed.
 */
class DownloadPdfRepositoryImpl(
    private val dataSource: DownloadPdfDataSource,
    private val schedulerProvider: SchedulerProvider
) : DownloadPdfRepository {

    override fun downloadCartContractPdf(cartId: String, customHeaders: Map<String, String>): Single<PdfUiModel> {
        // The suspend download is run blocking on the IO scheduler
        return Single.fromCallable { runBlocking { dataSource.getPdf(customHeaders, cartId) } }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .map { responseBody ->
                PdfUiModel(
                    responseBody.contentLength(),
                    responseBody.bytes()
                )
            }
    }

    override fun downloadCartSummaryPdf(cartId: String, customHeaders: Map<String, String>): Single<PdfUiModel> {
        // Same pipeline as downloadCartContractPdf, but it calls getSchedaSintesiPdf. The model is built from
        // the body's content length and bytes().
        return Single.fromCallable { runBlocking { dataSource.getSchedaSintesiPdf(customHeaders, cartId) } }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .map { responseBody ->
                PdfUiModel(
                    responseBody.contentLength(),
                    responseBody.bytes()
                )
            }
    }
}
