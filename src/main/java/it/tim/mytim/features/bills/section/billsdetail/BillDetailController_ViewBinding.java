/*
 * Binds BillDetailController's PDF view and its two buttons from the root view, after the
 * superclass has bound the toolbar views.
 */
package it.tim.mytim.features.bills.section.billsdetail;

import android.view.View;

import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

public class BillDetailController_ViewBinding extends ToolbarController_ViewBinding {

    private BillDetailController target;

    public BillDetailController_ViewBinding(BillDetailController target, View source) {
        // The superclass constructor runs first, so the toolbar fields are bound before these.
        super(target, source);
        this.target = target;

        // Each lookup throws IllegalStateException if the id is missing or the view has another
        // type, and the quoted text names the field in that message.
        target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfview, "field 'pdfView'", PDFView.class);
        target.reportBtn = Utils.findRequiredViewAsType(source, R.id.report_btn, "field 'reportBtn'", TimButton.class);
        target.payBtn = Utils.findRequiredViewAsType(source, R.id.pay_btn, "field 'payBtn'", TimButton.class);
    }

}
