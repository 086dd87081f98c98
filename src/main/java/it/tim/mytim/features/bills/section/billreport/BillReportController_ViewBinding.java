/*
 * Binds the bill report screen into a BillReportController, after the toolbar superclass has bound
 * its views on the same target. The bound views are label/value TextView pairs for bill number,
 * period and cost, a payment-channel prompt, two channel radio buttons with their RadioGroup, and
 * the report button.
 */
package it.tim.mytim.features.bills.section.billreport;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewBinder;

public class BillReportController_ViewBinding extends ToolbarController_ViewBinding {
    public BillReportController boundController;

    public BillReportController_ViewBinding(BillReportController target, View source) {
        // Toolbar views come from the superclass constructor, so they are in place before any
        // report field is assigned.
        super(target, source);
        boundController = target;
        // The title is bound first. Number, period and cost each then get a separate label
        // TextView and value TextView, so captions and values can be set independently.
        target.billTitleTv = ViewBinder.findRequiredViewAsType(source, R.id.bill_title_tv, "field 'billTitleTv'", TextView.class);
        target.billNumberLabelTv = ViewBinder.findRequiredViewAsType(source, R.id.label_bill_number_tv, "field 'billNumberLabelTv'", TextView.class);
        target.billNumberTv = ViewBinder.findRequiredViewAsType(source, R.id.bill_number_tv, "field 'billNumberTv'", TextView.class);
        target.billPeriodLabelTv = ViewBinder.findRequiredViewAsType(source, R.id.label_bill_period, "field 'billPeriodLabelTv'", TextView.class);
        target.billPeriodTv = ViewBinder.findRequiredViewAsType(source, R.id.bill_period_tv, "field 'billPeriodTv'", TextView.class);
        target.billCostLabelTv = ViewBinder.findRequiredViewAsType(source, R.id.label_bill_cost, "field 'billCostLabelTv'", TextView.class);
        target.billCostTv = ViewBinder.findRequiredViewAsType(source, R.id.bill_cost_tv, "field 'billCostTv'", TextView.class);
        target.billSelectPaymentChannelLabelTv = ViewBinder.findRequiredViewAsType(source, R.id.bill_select_payment_channel_label_tv, "field 'billSelectPaymentChannelLabelTv'", TextView.class);
        // Each channel option gets its own field, alongside radioGroup bound below. The controller
        // can therefore reach both the individual buttons and the group.
        target.ChannelSelect1Rb = ViewBinder.findRequiredViewAsType(source, R.id.radio_channel1, "field 'ChannelSelect1Rb'", AppCompatRadioButton.class);
        target.ChannelSelect2Rb = ViewBinder.findRequiredViewAsType(source, R.id.radio_channel2, "field 'ChannelSelect2Rb'", AppCompatRadioButton.class);
        // The report button shares the report_btn id used on the PDF viewer screen, but here it is
        // bound on this screen's own layout.
        target.reportBtn = ViewBinder.findRequiredViewAsType(source, R.id.report_btn, "field 'reportBtn'", TimButton.class);
        target.radioGroup = ViewBinder.findRequiredViewAsType(source, R.id.bill_select_radiogroup_payment_channel, "field 'radioGroup'", RadioGroup.class);
    }
}
