/*
 * Wraps the suspending document data source in RxJava Singles. Each call blocks on the data source
 * on the I/O scheduler, then maps the response DTO to UI models on the main scheduler. Any
 * exception thrown by the data source reaches the subscriber as the Single's error.
 */
package it.tim.data.repositories

import io.reactivex.Single
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.UserDocumentsDataSource
import it.tim.data.datasources.remote.dto.user.documents.UserDocumentListResponseDTO
import it.tim.data.extensions.toOpenPdfUiModel
import it.tim.data.extensions.toUserDocumentUiModels
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.user.documents.UserDocumentUiModel
import it.tim.domain.repositories.UserDocumentsRepository
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer.OpenPdfUiModel
import kotlinx.coroutines.runBlocking

class UserDocumentsRepositoryImpl(private val userDocumentsDataSource: UserDocumentsDataSource, private val schedulerProvider: SchedulerProvider) : UserDocumentsRepository {

    override fun getUserDocuments(): Single<List<UserDocumentUiModel>> = Single
        .fromCallable { runBlocking { userDocumentsDataSource.getDocumentList() } }
        .subscribeOn(schedulerProvider.ioScheduler)
        .observeOn(schedulerProvider.mainScheduler)
        .map(UserDocumentListResponseDTO::toUserDocumentUiModels)

    override fun openDocumentPdf(documentID: String, sectionId: Int): Single<OpenPdfUiModel> = Single
        .fromCallable { runBlocking { userDocumentsDataSource.getDocument(documentID) } }
        .subscribeOn(schedulerProvider.ioScheduler)
        .observeOn(schedulerProvider.mainScheduler)
        .map {
            // sectionId is only passed into the conversion. If it yields null, the Single fails
            // with a generic NetworkException instead of emitting a value.
            it.toOpenPdfUiModel(sectionId) ?: throw NetworkException(ErrorResponse.generic())
        }
}
