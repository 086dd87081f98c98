/*
 * Extends the bill payment binding with the views only the tablet bill detail layout has: the
 * root, report button, total separator, more-info text and toggle. Construction binds the
 * superclass fields first, then these five. unbind clears just these five fields and the stored
 * controller.
 */
package it.tim.mytim.features.bills.section.billsdetail;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.bills.section.billpayment.BillPaymentController_ViewBinding;
import it.tim.mytim.shared.view.TimToggleView;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewBinder;

public class BillDetailTabletController_ViewBinding extends BillPaymentController_ViewBinding {
    public BillDetailTabletController boundController2;

    public BillDetailTabletController_ViewBinding(BillDetailTabletController target, View source) {
        // Binds billsRv, payButton and the other shared fields, and sets boundController, before
        // the tablet-only fields are assigned.
        super(target, source);
        // Held separately from the superclass's boundController so that unbind can find its
        // target.
        boundController2 = target;
        target.root = ViewBinder.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
        target.reportBtn = ViewBinder.findRequiredViewAsType(source, R.id.report_btn, "field 'reportBtn'", TimButton.class);
        target.viewSeparatorTotalPay = ViewBinder.findRequiredView(source, R.id.view_separator_total_pay, "field 'viewSeparatorTotalPay'");
        target.moreInfoTv = ViewBinder.findRequiredViewAsType(source, R.id.more_info_tv, "field 'moreInfoTv'", TextView.class);
        // Same id as the superclass's timToggleView, so toggleView and timToggleView end up
        // referring to the same view.
        target.toggleView = ViewBinder.findRequiredViewAsType(source, R.id.timToggleView, "field 'toggleView'", TimToggleView.class);
    }

    /**
     * Does nothing if already unbound or never bound.
     */
    public void unbind() {
        BillDetailTabletController target = boundController2;
        if (target != null) {
            // Cleared before the fields, so a second unbind call finds null and returns. Only the
            // five fields bound here are cleared; those set by the superclass constructor are left
            // as they are.
            boundController2 = null;
            target.root = null;
            target.reportBtn = null;
            target.viewSeparatorTotalPay = null;
            target.moreInfoTv = null;
            target.toggleView = null;
        }
    }
}
