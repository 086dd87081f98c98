/*
 * Looks up the bill payment screen's views in an inflated layout and stores each one in the
 * matching field of a BillPaymentController. It also keeps that controller in boundController.
 */
package it.tim.mytim.features.bills.section.billpayment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.TimToggleView;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewBinder;

public class BillPaymentController_ViewBinding {
    public BillPaymentController boundController;

    /**
     * Needs a source view inflated from a layout holding every id listed below. Each target field
     * is overwritten in place, in the order written.
     */
    public BillPaymentController_ViewBinding(BillPaymentController target, View source) {
        // The toolbar and payment box are bound by WithAddPaymentBoxToolbarController itself.
        boundController = target;
        target.billsRv = ViewBinder.findRequiredViewAsType(source, R.id.bill_rv, "field 'billsRv'", RecyclerView.class);
        target.totalAmountLabel = ViewBinder.findRequiredViewAsType(source, R.id.total_value_label, "field 'totalAmountLabel'", TextView.class);
        target.totalAmountText = ViewBinder.findRequiredViewAsType(source, R.id.total_value_tv, "field 'totalAmountText'", TextView.class);
        target.termsAndConditionLabel = ViewBinder.findRequiredViewAsType(source, R.id.txt_terms, "field 'termsAndConditionLabel'", TextView.class);
        target.payButton = ViewBinder.findRequiredViewAsType(source, R.id.btn_pay, "field 'payButton'", TimButton.class);
        // The blocker and the no-bills placeholder are bound as plain View, with no type check,
        // because only visibility-style View calls are needed for them.
        target.blocker = ViewBinder.findRequiredView(source, R.id.blocker_view, "field 'blocker'");
        target.placeHolderNoBillsView = ViewBinder.findRequiredView(source, R.id.placeholder_no_bills, "field 'placeHolderNoBillsView'");
        // The same id is bound again by BillDetailTabletController_ViewBinding as toggleView.
        // After that subclass runs, both fields point at one view.
        target.timToggleView = ViewBinder.findRequiredViewAsType(source, R.id.timToggleView, "field 'timToggleView'", TimToggleView.class);
    }
}
