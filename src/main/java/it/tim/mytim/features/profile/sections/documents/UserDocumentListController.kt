/*
 * Shows the user's documents in a list and lets the user open one as a PDF. createPresenter
 * rebuilds the UI model from the arguments and hands it to the presenter. bindView prepares the
 * list and toolbar and then asks the presenter to load. The presenter answers through
 * showDocuments or showErrorState, which toggle the same three views. A tapped row reaches the
 * presenter through DocumentListHandler's callback, and the presenter may answer with
 * openPdfViewer, which pushes a PdfViewerController tagged "PDF_VIEWER".
 */
package it.tim.mytim.features.profile.sections.documents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import dev.chrisbanes.insetter.applyInsetter
import it.tim.domain.models.user.documents.DocumentType
import it.tim.domain.models.user.documents.UserDocumentUiModel
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerUserDocumentListBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.profile.adapter.DocumentListHandler
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer.OpenPdfUiModel
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer.PdfViewerController
import it.tim.mytim.utils.StringsManager

class UserDocumentListController(args: Bundle? = null) :
    MyTIMController<UserDocumentListContract.Presenter,
        UserDocumentUiModel,
        ControllerUserDocumentListBinding>(args),
    UserDocumentListContract.View, DocumentListHandler.DocumentsCallbacks {

    private var documentListHandler: DocumentListHandler? = null

    override fun createPresenter(args: Bundle?): UserDocumentListContract.Presenter {
        // The model is read from the arguments under "DATA". If the arguments are null or the key
        // is missing, a reflectively created instance is used instead, which requires
        // UserDocumentUiModel to have an accessible no-argument constructor.
        uiModel =
            args?.getParcelableCompat("DATA", UserDocumentUiModel::class.java)
                ?: UserDocumentUiModel::class.java.newInstance()
        return UserDocumentListPresenter(this, uiModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        // attachToRoot is false because the returned root is attached by the caller. Storing the
        // binding lets every later method reach the views through binding?.
        val binding = ControllerUserDocumentListBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun bindView(view: View) {
        setUpRecyclerView()
        setUpToolbar()
        // Loading comes last so that showDocuments finds documentListHandler already created. If
        // it were still null, setList would be skipped silently.
        presenter.loadDocuments()
    }

    override fun setUpUITarget35() {
        binding?.apply {
            headerToolbar.applyInsetter {
                type(false, false, true, false, false, false, false, false) {
                    padding(false, true, false, false, false, false, false)
                }

                type(false, false, false, false, true, false, false, false) {
                    padding(false, false, false, false, true, false, false)
                }
            }

            // The recycler and the placeholder get identical inset rules, unlike the toolbar, so
            // the list and its empty or error placeholder sit the same way when one replaces the
            // other.
            recyclerDocuments.applyInsetter {
                type(false, true, false, false, false, false, false, false) {
                    padding(false, false, false, true, false, false, false)
                }

                type(false, false, false, false, true, false, false, false) {
                    padding(false, false, false, false, true, false, false)
                }
            }

            placeholderNoDocuments.root.applyInsetter {
                type(false, true, false, false, false, false, false, false) {
                    padding(false, false, false, true, false, false, false)
                }

                type(false, false, false, false, true, false, false, false) {
                    padding(false, false, false, false, true, false, false)
                }
            }
        }
    }

    private fun setUpToolbar() {
        val strings = StringsManager.getInstance().getStringsMap()
        binding?.toolbar?.apply {
            // If the strings map is null or has no such key, the title falls back to an empty
            // string.
            title = strings?.get("Profile_documentsList_title") ?: ""
            setNavigationOnClickListener {
                navigateBack()
            }
        }
    }

    fun setUpRecyclerView() {
        // Without an attached activity, the handler is never created and the recycler gets no
        // adapter, so later document lists are not shown.
        activity?.let { activity ->
            documentListHandler = DocumentListHandler(this@UserDocumentListController)
            binding?.apply {
                recyclerDocuments.layoutManager = LinearLayoutManager(activity)
                recyclerDocuments.adapter = documentListHandler?.adapter
            }
        }
    }

    /**
     * This method and showErrorState each set all three views (header, recycler, placeholder), so
     * switching in either direction leaves nothing stale on screen.
     */
    override fun showDocuments(docListUiModels: List<UserDocumentUiModel>) {
        binding?.apply {
            header.visibility = View.VISIBLE
            header.text = StringsManager.getString("Profile_documentsList_header") ?: ""
            recyclerDocuments.visibility = View.VISIBLE
            placeholderNoDocuments.root.visibility = View.GONE
            documentListHandler?.setList(docListUiModels)
        }
    }

    override fun showErrorState() {
        binding?.apply {
            header.visibility = View.GONE
            recyclerDocuments.visibility = View.GONE
            placeholderNoDocuments.root.visibility = View.VISIBLE
            placeholderNoDocuments.errorTitle.apply {
                text = StringsManager.getString("Profile_documentsList_notAvailableMessage") ?: ""
                visibility = View.VISIBLE
                // Inside this apply, text is errorTitle's text, so errorContent gets the same
                // message as its content description.
                placeholderNoDocuments.errorContent.contentDescription = text
            }
        }
    }

    /**
     * An expired session triggers presenter.onPageLoaded. Any other code navigates back only when
     * the model has blockedError set. Both paths return true, so every error is reported as
     * handled here.
     */
    override fun handleErrorAction(code: String?, ctaLink: String?, ctaText: String?): Boolean {
        if (code == "Expired_Session") {
            presenter.onPageLoaded()
            return true
        }
        uiModel?.apply {
            if (blockedError) {
                navigateBack()
            }
        }
        return true
    }

    /**
     * Same handling as handleErrorAction, but with no result to report.
     */
    override fun handleSessionError(code: String) {
        if (code == "Expired_Session") {
            presenter.onPageLoaded()
            // Returning here means an expired session never reaches the blockedError check below.
            return
        }
        uiModel?.apply {
            if (blockedError) {
                navigateBack()
            }
        }
    }

    override fun onDocumentSelected(
        documentID: String,
        docType: DocumentType,
        index: Int
    ) {
        // Only the ID is passed on. The presenter resolves it and may call back through
        // openPdfViewer.
        presenter.openDocument(documentID)
    }

    override fun openPdfViewer(pdfUiModel: OpenPdfUiModel) {
        // createArgs from the base controller turns the model into arguments. If homeController is
        // null, the safe call means nothing is pushed.
        val pdfViewerController = PdfViewerController(createArgs(pdfUiModel))
        homeController?.pushHorizontalWithTag(pdfViewerController, "PDF_VIEWER")
    }

    companion object {
        @JvmField
        val TAG: String = UserDocumentListController::class.java.simpleName

        /**
         * The model is bundled with toBundle, and createPresenter later reads it back from these
         * arguments.
         */
        fun newInstance(model: UserDocumentUiModel): UserDocumentListController {
            return UserDocumentListController(model.toBundle())
        }
    }
}
