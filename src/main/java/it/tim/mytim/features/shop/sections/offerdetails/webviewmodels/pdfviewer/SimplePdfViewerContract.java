package it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer;

import android.net.Uri;
import it.tim.mytim.core.BaseContract;
import it.tim.mytim.features.bills.section.sharepdf.CustomMenuSharePDFUiModel;
import java.util.List;

public interface SimplePdfViewerContract {

    /**
     * Supports sharing only; the file path is already on the model.
     */
    interface Presenter extends BaseContract.BasePresenter {

        void sharePdf();
    }

    /**
     * The same share hooks as the full viewer, without file display or save.
     */
    interface View extends BaseContract.BaseView {

        void showShareMenu(CustomMenuSharePDFUiModel customMenuSharePDFUiModel);
        List<CustomMenuSharePDFUiModel.AppAvailable> getShareTargets(Uri shareIntent);
    }
}
