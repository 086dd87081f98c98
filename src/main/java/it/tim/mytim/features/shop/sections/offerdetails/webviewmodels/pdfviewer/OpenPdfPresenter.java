/*
 * Presents a PDF that arrives as bytes in the UI model. On loadPdf it writes the bytes to a file
 * through the session interactor once, caches the returned path in pdfPath, and asks the view to
 * show that file, turning the loading indicator on before the work and off after it. Sharing and
 * saving both use that cached path, so they depend on an earlier successful load. Load errors hide
 * the loading indicator and pass to the base presenter's handleError.
 */
package it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import it.tim.domain.exceptions.NetworkException;
import it.tim.domain.models.ErrorResponse;
import it.tim.mytim.core.BasePresenter;
import it.tim.mytim.features.bills.section.sharepdf.CustomMenuSharePDFUiModel;
import it.tim.mytim.utils.Optional;
import it.tim.mytim.utils.ValidationUtils;

import java.io.File;

public class OpenPdfPresenter extends BasePresenter<PdfViewerContract.View, OpenPdfUiModel> implements PdfViewerContract.Presenter {
    /**
     * Taken from the model at construction; these are the bytes that loadPdfPath writes to disk.
     */
    public byte[] pdfBytes;
    /**
     * Stays null until a save succeeds; mapSavedPdfPath then sets it, and later calls to
     * loadPdfPath return it directly.
     */
    public String pdfPath = null;

    public OpenPdfPresenter(PdfViewerContract.View view, OpenPdfUiModel model)
    {
        super(view, model);
        pdfBytes = model.getPdfBytes();
    }

    /**
     * Builds a content URI under the app package's ".fileprovider" authority; returns null when
     * the view has no context.
     */
    private Uri buildShareUri(String sharedBillPath) {
        Uri uri = null;
        Context context = this.view.getContext();

        if(context != null) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), context.getApplicationContext().getPackageName() + ".fileprovider", new File(sharedBillPath));
        }
        return uri;
    }

    // The PDF bytes are written to a file only once; the path is cached afterwards
    public Single<String> loadPdfPath() {
        if (ValidationUtils.isNullOrEmpty(pdfPath)) {
            // The file name comes from the model; the save result is an Optional that
            // mapSavedPdfPath unwraps.
            return this.sessionInteractor.saveBillBytes(model.getPdfFileName(), pdfBytes, this.view.getContext()).flatMap(new Function() {
                public final SingleSource apply(Object saveResult) throws Exception {
                    return mapSavedPdfPath((Optional) saveResult);
                }
            });
        }
        return Single.just(pdfPath);
    }

    /**
     * A null Optional or an empty path becomes a generic NetworkException, so the loadPdf error
     * consumer treats it like a failed request; for example, an Optional holding "" yields
     * Single.error and pdfPath stays null.
     */
    public final SingleSource mapSavedPdfPath(Optional optional) throws Exception {
        if (ValidationUtils.isNotNull(optional) && ValidationUtils.isNotEmptyString((String) optional.getValue())) {
            this.pdfPath = (String) optional.getValue();
            return Single.just((String) optional.getValue());
        }
        return Single.error(new NetworkException(ErrorResponse.generic()));
    }

    private void onPdfLoadError(Throwable throwable) throws Exception {
        this.view.setLoadingVisible(false);
        handleError(throwable);
    }

    /**
     * Shows the field, not the argument; both hold the same path, because either branch of
     * loadPdfPath emits the value stored in pdfPath.
     */
    public final void onPdfPathReady(String pdfPath) throws Exception {
        this.view.showPdfFile(this.pdfPath);
        this.view.setLoadingVisible(false);
    }

    @Override
    public void sharePdf() {
        // pdfPath is null until loadPdf has succeeded, so sharing before that does nothing.
        if (ValidationUtils.isNullOrEmpty(this.pdfPath)) {
            return;
        }
        this.view.showShareMenu(new CustomMenuSharePDFUiModel(this.view.getShareTargets(buildShareUri(this.pdfPath))));
    }

    @Override
    public void loadPdf() {
        this.view.setLoadingVisible(true);
        // The subscription is added to the shared disposables container with the presenter's other
        // subscriptions.
        this.disposables.add(loadPdfPath().subscribe(new Consumer() {
            public final void accept(Object path) throws Exception {
                onPdfPathReady((String) path);
            }
        }, new Consumer() {
            public final void accept(Object error) throws Exception {
                onPdfLoadError((Throwable) error);
            }
        }));
    }

    @Override
    public void savePdf() {
        // Passes the cached path, which is still null if loadPdf has not succeeded.
        this.view.openSaveDialog(this.pdfPath);
    }
}
