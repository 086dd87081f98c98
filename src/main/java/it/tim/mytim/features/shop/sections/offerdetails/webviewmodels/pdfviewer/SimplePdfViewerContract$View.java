package it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer;

import android.net.Uri;

import it.tim.mytim.core.BaseContract$BaseView;
import it.tim.mytim.features.bills.section.sharepdf.CustomMenuSharePDFUiModel;

import java.util.List;

/**
 * The same share hooks as the full viewer, without file display or save.
 */
public interface SimplePdfViewerContract$View extends BaseContract$BaseView {

    void showShareMenu(CustomMenuSharePDFUiModel customMenuSharePDFUiModel);
    List<CustomMenuSharePDFUiModel.AppAvailable> getShareTargets(Uri shareIntent);
}
