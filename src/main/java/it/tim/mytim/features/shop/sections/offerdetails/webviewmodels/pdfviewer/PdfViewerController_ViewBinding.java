/*
 * Connects the PDF viewer screen to its layout. The parent binding class binds the toolbar views
 * first, then the pdfview view is looked up as a PDFView and the action_btn view as a TimButton,
 * and both are written into the controller's fields.
 */
package it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer;

import android.view.View;

import com.github.barteksc.pdfviewer.PDFView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewBinder;

public class PdfViewerController_ViewBinding extends ToolbarController_ViewBinding {
  public PdfViewerController controller;

  public PdfViewerController_ViewBinding(PdfViewerController controller, View view) {
    super(controller, view);
    this.controller = controller;

    controller.pdfView = ViewBinder.findRequiredViewAsType(view, R.id.pdfview, "field 'pdfView'", PDFView.class);
    controller.actionBtn = ViewBinder.findRequiredViewAsType(view, R.id.action_btn, "field 'actionBtn'", TimButton.class);
  }
}
