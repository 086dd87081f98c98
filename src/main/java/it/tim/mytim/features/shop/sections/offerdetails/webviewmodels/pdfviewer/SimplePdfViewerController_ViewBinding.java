/*
 * Connects the simple PDF viewer screen to its layout the same way. The parent class binds the
 * toolbar, after which pdfview is looked up as a PDFView and action_btn as a TimButton, and each
 * is assigned to the matching field of the controller.
 */
package it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer;

import android.view.View;

import com.github.barteksc.pdfviewer.PDFView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewBinder;

public class SimplePdfViewerController_ViewBinding extends ToolbarController_ViewBinding {
  public SimplePdfViewerController controller;

  public SimplePdfViewerController_ViewBinding(SimplePdfViewerController controller, View view) {
    super(controller, view);
    this.controller = controller;

    controller.pdfView = ViewBinder.findRequiredViewAsType(view, R.id.pdfview, "field 'pdfView'", PDFView.class);
    controller.actionBtn = ViewBinder.findRequiredViewAsType(view, R.id.action_btn, "field 'actionBtn'", TimButton.class);
  }
}
