package it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer;

import android.net.Uri;
import it.tim.mytim.core.BaseContract;
import it.tim.mytim.features.bills.section.sharepdf.CustomMenuSharePDFUiModel;
import java.util.List;

public interface PdfViewerContract {

    /**
     * loadPdf has to succeed before sharePdf or savePdf has a file.
     */
    interface Presenter extends BaseContract.BasePresenter {
        void sharePdf();

        void loadPdf();

        void savePdf();
    }

    interface View extends BaseContract.BaseView {
        void showPdfFile(String filePath);

        void openSaveDialog(String pdfPath);

        void showShareMenu(CustomMenuSharePDFUiModel customMenuSharePDFUiModel);

        /**
         * Lists apps that accept the URI. The list is empty when nothing resolves or the lookup fails.
         */
        List<CustomMenuSharePDFUiModel.AppAvailable> getShareTargets(Uri uri);
    }
}
