/*
 * Binds the bill PDF viewer screen's PDFView and its report and pay buttons into a
 * BillPDFViewerController. The ToolbarController binding superclass first binds the shared toolbar
 * views on the same target.
 */
package it.tim.mytim.features.bills.section.billpdfviewer;

import android.view.View;

import com.github.barteksc.pdfviewer.PDFView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewBinder;

public class BillPDFViewerController_ViewBinding extends ToolbarController_ViewBinding {
    public BillPDFViewerController boundController;

    public BillPDFViewerController_ViewBinding(BillPDFViewerController target, View source) {
        // The superclass constructor runs first, so the toolbar fields are set before the
        // screen-specific ones below.
        super(target, source);
        boundController = target;
        target.pdfView = ViewBinder.findRequiredViewAsType(source, R.id.pdfview, "field 'pdfView'", PDFView.class);
        target.reportBtn = ViewBinder.findRequiredViewAsType(source, R.id.report_btn, "field 'reportBtn'", TimButton.class);
        target.payBtn = ViewBinder.findRequiredViewAsType(source, R.id.pay_btn, "field 'payBtn'", TimButton.class);
    }
}
