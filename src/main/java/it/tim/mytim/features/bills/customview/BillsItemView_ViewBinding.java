/*
 * Binds the full bill card. Each label, value, container and button view is found by id in a
 * source view and stored into the target BillsItemView's fields. The pay and report buttons are
 * also wired to the target's shared onClick. The two button views are kept in this binding's own
 * fields as well, so unbind can still detach their listeners after the target's fields are
 * cleared. unbind works once after construction; a second call throws.
 */
package it.tim.mytim.features.bills.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import butterknife.internal.DebouncingOnClickListener;
import it.tim.mytim.shared.binding.ViewBinder;

public class BillsItemView_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; unbind reads it to tell whether the
     * bindings were already cleared.
     */
    public BillsItemView target;
    /**
     * payBtnView and reportBtnView are kept apart from target.payBtn and target.reportBtn, so
     * unbind can still reach the buttons after nulling those fields.
     */
    public View payBtnView;
    public View reportBtnView;

    public BillsItemView_ViewBinding(final BillsItemView target, View source) {
        this.target = target;

        target.billTitleTv = ViewBinder.findRequiredViewAsType(source, R.id.bill_title_tv, "field 'billTitleTv'", TextView.class);
        target.rightArrowIv = ViewBinder.findRequiredViewAsType(source, R.id.right_arrow_iv, "field 'rightArrowIv'", ImageView.class);
        target.labelBillNumberTv = ViewBinder.findRequiredViewAsType(source, R.id.label_bill_number_tv, "field 'labelBillNumberTv'", TextView.class);
        target.billNumberTv = ViewBinder.findRequiredViewAsType(source, R.id.bill_number_tv, "field 'billNumberTv'", TextView.class);
        target.labelBillMsisdn = ViewBinder.findRequiredViewAsType(source, R.id.label_bill_msisdn, "field 'labelBillMsisdn'", TextView.class);
        target.billMsisdnTv = ViewBinder.findRequiredViewAsType(source, R.id.bill_msisdn_tv, "field 'billMsisdnTv'", TextView.class);
        target.billExpirationDateTv = ViewBinder.findRequiredViewAsType(source, R.id.bill_expiration_date_tv, "field 'billExpirationDateTv'", TextView.class);
        target.labelBillDateExpiration = ViewBinder.findRequiredViewAsType(source, R.id.label_bill_date_expiration, "field 'labelBillDateExpiration'", TextView.class);
        target.billCostTv = ViewBinder.findRequiredViewAsType(source, R.id.bill_cost_tv, "field 'billCostTv'", TextView.class);
        target.labelBillCost = ViewBinder.findRequiredViewAsType(source, R.id.label_bill_cost, "field 'labelBillCost'", TextView.class);
        target.labelBillCostToPay = ViewBinder.findRequiredViewAsType(source, R.id.label_bill_cost_to_pay, "field 'labelBillCostToPay'", TextView.class);
        target.billCostToPayTv = ViewBinder.findRequiredViewAsType(source, R.id.bill_cost_to_pay_tv, "field 'billCostToPayTv'", TextView.class);
        target.billStateTv = ViewBinder.findRequiredViewAsType(source, R.id.bill_state_tv, "field 'billStateTv'", TextView.class);
        target.labelBillState = ViewBinder.findRequiredViewAsType(source, R.id.label_bill_state, "field 'labelBillState'", TextView.class);
        target.billPaymentMethodTv = ViewBinder.findRequiredViewAsType(source, R.id.bill_payment_method_tv, "field 'billPaymentMethodTv'", TextView.class);
        target.labelBillPaymentMethod = ViewBinder.findRequiredViewAsType(source, R.id.label_bill_payment_method, "field 'labelBillPaymentMethod'", TextView.class);
        // The untyped view is fetched first and cast afterwards, because the same reference is
        // needed both for the typed field and for attaching the click listener.
        View view = ViewBinder.findRequiredView(source, R.id.pay_btn, "field 'payBtn' and method 'onClick'");
        target.payBtn = ViewBinder.castView(view, R.id.pay_btn, "field 'payBtn'", TimButton.class);
        payBtnView = view;
        // DebouncingOnClickListener suppresses further clicks until the main thread has handled
        // the current one. Both buttons forward to the same target.onClick, which must tell them
        // apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view, so onClick gets either the pay or the report button
                // here.
                target.onClick(p0);
            }
        });
        target.moreInfoTv = ViewBinder.findRequiredViewAsType(source, R.id.tv_moreInfo, "field 'moreInfoTv'", TextView.class);
        target.rlActionsContainer = ViewBinder.findRequiredViewAsType(source, R.id.rl_actionsContainer, "field 'rlActionsContainer'", RelativeLayout.class);
        target.billContainer = ViewBinder.findRequiredViewAsType(source, R.id.bill_container, "field 'billContainer'", ConstraintLayout.class);
        target.cardView = ViewBinder.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
        // The local view is reused for the report button; the pay button was already saved in
        // payBtnView, so overwriting the local loses nothing.
        view = ViewBinder.findRequiredView(source, R.id.report_btn, "field 'reportBtn' and method 'onClick'");
        target.reportBtn = ViewBinder.castView(view, R.id.report_btn, "field 'reportBtn'", TimButton.class);
        reportBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layBillMsisdn = ViewBinder.findRequiredViewAsType(source, R.id.constraint_lay_bill_msisdn, "field 'layBillMsisdn'", ConstraintLayout.class);
        target.layBillExpiration = ViewBinder.findRequiredViewAsType(source, R.id.constraint_lay_bill_expiration, "field 'layBillExpiration'", ConstraintLayout.class);
        target.layBillCost = ViewBinder.findRequiredViewAsType(source, R.id.constraint_lay_bill_cost, "field 'layBillCost'", ConstraintLayout.class);
        target.layBillCostToPay = ViewBinder.findRequiredViewAsType(source, R.id.constraint_lay_bill_cost_to_pay, "field 'layBillCostToPay'", ConstraintLayout.class);
        target.layBillState = ViewBinder.findRequiredViewAsType(source, R.id.constraint_lay_bill_state, "field 'layBillState'", ConstraintLayout.class);
        // layBillPayment is the only LinearLayout among the layout fields. Its id,
        // bill_payment_container, does not follow the constraint_lay_ naming of the others.
        target.layBillPayment = ViewBinder.findRequiredViewAsType(source, R.id.bill_payment_container, "field 'layBillPayment'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copying to a local before nulling the field lets the method clear both the binding's own
        // reference and the target's fields.
        BillsItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.billTitleTv = null;
        target.rightArrowIv = null;
        target.labelBillNumberTv = null;
        target.billNumberTv = null;
        target.labelBillMsisdn = null;
        target.billMsisdnTv = null;
        target.billExpirationDateTv = null;
        target.labelBillDateExpiration = null;
        target.billCostTv = null;
        target.labelBillCost = null;
        target.labelBillCostToPay = null;
        target.billCostToPayTv = null;
        target.billStateTv = null;
        target.labelBillState = null;
        target.billPaymentMethodTv = null;
        target.labelBillPaymentMethod = null;
        target.payBtn = null;
        target.moreInfoTv = null;
        target.rlActionsContainer = null;
        target.billContainer = null;
        target.cardView = null;
        target.reportBtn = null;
        target.layBillMsisdn = null;
        target.layBillExpiration = null;
        target.layBillCost = null;
        target.layBillCostToPay = null;
        target.layBillState = null;
        target.layBillPayment = null;

        // The listeners are removed after the target's fields are nulled, which works because the
        // button views are held separately here. Removing the anonymous listeners, which capture
        // target, stops the buttons from keeping the target reachable.
        payBtnView.setOnClickListener(null);
        payBtnView = null;
        reportBtnView.setOnClickListener(null);
        reportBtnView = null;
    }
}
