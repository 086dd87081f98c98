/*
 * Contract for listing the user's documents and opening one as a PDF by document id and an integer
 * section id.
 */
package it.tim.domain.repositories

import io.reactivex.Single
import it.tim.domain.models.user.documents.UserDocumentUiModel
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer.OpenPdfUiModel

interface UserDocumentsRepository {

    fun getUserDocuments(): Single<List<UserDocumentUiModel>>
    fun openDocumentPdf(documentID: String, sectionId: Int): Single<OpenPdfUiModel>
}
