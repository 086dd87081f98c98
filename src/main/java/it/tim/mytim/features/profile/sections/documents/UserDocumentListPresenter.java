/*
 * Loads the user's documents and opens a chosen one as a PDF, both through ProfileInteractor with
 * results handled on the main thread. Loading shows the loader and then either the document list
 * or an error state; an empty result also shows the error state. Opening passes the document id
 * with a fixed argument and hands the returned PDF model to the view's viewer.
 */
package it.tim.mytim.features.profile.sections.documents;

import io.reactivex.android.schedulers.AndroidSchedulers;

import it.tim.domain.models.user.documents.UserDocumentUiModel;
import it.tim.mytim.core.BasePresenter;
import it.tim.mytim.features.profile.ProfileInteractor;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer.OpenPdfUiModel;

import java.util.List;

class UserDocumentListPresenter extends BasePresenter<UserDocumentListContract.View, UserDocumentUiModel>
        implements UserDocumentListContract.Presenter {

    public ProfileInteractor interactor = new ProfileInteractor();

    public UserDocumentListPresenter(UserDocumentListContract.View view, UserDocumentUiModel model) {
        super(view, model);
    }

    @Override
    public void loadDocuments() {
        view.setLoadingVisible(true);
        disposables.add(interactor.getUserDocuments()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDocumentsLoaded, this::onDocumentsLoadError));
    }

    @Override
    public void openDocument(String documentId) {
        view.setLoadingVisible(true);
        disposables.add(interactor.openDocumentPdf(documentId, 3)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDocumentOpened, this::onDocumentOpenFailure));
    }

    private void onDocumentsLoadError(Throwable throwable) throws Exception {
        // Set before the expired-session check, so the blocked flag stays set even when the
        // session handler takes over.
        model.setBlockedError(true);
        view.setLoadingVisible(false);
        if (handleExpiredSession(throwable)) return;
        view.showErrorState();
        handleError(throwable);
    }

    public final void onDocumentsLoaded(List<UserDocumentUiModel> userDocumentUiModels) throws Exception {
        if (userDocumentUiModels.isEmpty()) {
            view.setLoadingVisible(false);
            view.showErrorState();
            return;
        }
        view.setLoadingVisible(false);
        view.showDocuments(userDocumentUiModels);
    }

    /**
     * The parameter shadows the presenter's model field; it is the PDF model returned by the
     * interactor.
     */
    public final void onDocumentOpened(OpenPdfUiModel model) throws Exception {
        view.setLoadingVisible(false);
        view.openPdfViewer(model);
    }

    public final void onDocumentOpenFailure(Throwable throwable) throws Exception {
        view.setLoadingVisible(false);
        // Unlike the load path, open failures go to trackNetworkError before the expired-session
        // check, so expired sessions are tracked as well.
        trackNetworkError(throwable);
        if (handleExpiredSession(throwable)) return;
        handleError(throwable);
    }
}
