package it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer;

import it.tim.mytim.core.BaseContract$BasePresenter;

/**
 * Supports sharing only; the file path is already on the model.
 */
public interface SimplePdfViewerContract$Presenter extends BaseContract$BasePresenter {

    void sharePdf();
}
