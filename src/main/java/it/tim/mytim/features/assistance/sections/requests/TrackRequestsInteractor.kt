/*
 * Fetches a user document as PDF bytes, saves them to a file and returns a viewer model pointing
 * at that saved file. getDocument chains the repository call with saveBillBytes as Single stages.
 * Null or empty bytes, or an empty or blank saved path, end the chain with a NetworkException
 * carrying a generic error.
 */
package it.tim.mytim.features.assistance.sections.requests

import android.content.Context
import io.reactivex.Single
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.repositories.UserDocumentsRepository
import it.tim.mytim.core.SessionInteractor
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer.OpenPdfUiLightModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TrackRequestsInteractor : SessionInteractor(), KoinComponent {
    val documentsRepository: UserDocumentsRepository by inject()
    /**
     * Context is injected by Koin and is used here only to save the bytes.
     */
    private val context: Context by inject()

    fun getDocument(documentID: String, accountId: Int): Single<OpenPdfUiLightModel> {
        return documentsRepository.openDocumentPdf(documentID, accountId).flatMap { billLightUiModel ->
            if (billLightUiModel.pdfBytes == null || billLightUiModel.pdfBytes.isEmpty()) {
                throw NetworkException(ErrorResponse.genericError())
            } else {
                return@flatMap saveBillBytes(billLightUiModel.pdfFileName, billLightUiModel.pdfBytes, context).map {
                    // isEmpty is checked before getValue, and the path must also be non-blank
                    // before it is used as the model's file location.
                    if (!it.isEmpty() && it.getValue().isNotBlank()) {
                        return@map OpenPdfUiLightModel(it.getValue(), billLightUiModel.pageTitle, billLightUiModel.pdfFileName, accountId, true, false, type = billLightUiModel.type)
                    } else {
                        throw NetworkException(ErrorResponse.genericError())
                    }
                }
            }
        }
    }

}
