package it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer;

import it.tim.mytim.core.BaseContract$BasePresenter;

/**
 * loadPdf has to succeed before sharePdf or savePdf has a file.
 */
public interface PdfViewerContract$Presenter extends BaseContract$BasePresenter {
    void sharePdf();

    void loadPdf();

    void savePdf();
}
