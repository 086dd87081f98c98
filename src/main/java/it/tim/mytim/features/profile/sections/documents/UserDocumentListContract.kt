/*
 * Defines the view and presenter pair for the user document list. The presenter loads documents or
 * resolves a selected document ID, and it answers through the view with a list, an error state or
 * a PDF to open.
 */
package it.tim.mytim.features.profile.sections.documents

import it.tim.domain.models.user.documents.UserDocumentUiModel
import it.tim.mytim.core.BaseContract
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer.OpenPdfUiModel

interface UserDocumentListContract {
    interface View : BaseContract.BaseView {
        fun showDocuments(docListUiModels: List<UserDocumentUiModel>)
        fun showErrorState()
        fun openPdfViewer(pdfUiModel: OpenPdfUiModel)
    }

    interface Presenter : BaseContract.BasePresenter {
        fun loadDocuments()
        fun openDocument(documentID: String)
    }
}
