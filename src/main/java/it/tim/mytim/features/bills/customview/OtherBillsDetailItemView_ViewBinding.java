/*
 * Looks up the label and value views for the title, number, type, cost and issue date of an
 * other-bill detail item by id in a source view. It assigns them into the target's fields. unbind
 * nulls the target reference and the same nine fields, and a second unbind throws
 * IllegalStateException. The tablet binding subclass calls this constructor first and inherits
 * this unbind, so the fields it adds are not handled here.
 */
package it.tim.mytim.features.bills.customview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class OtherBillsDetailItemView_ViewBinding implements Unbinder
{
    /**
     * Non-null from construction until the first unbind, and the guard that makes a repeated
     * unbind fail.
     */
    public OtherBillsDetailItemView target;

    public OtherBillsDetailItemView_ViewBinding(OtherBillsDetailItemView target, View source) {
        this.target = target;

        // The Lbl fields hold the caption views and the Text fields hold the matching values; each
        // pair is looked up by its own id.
        target.billTitleText = ViewBinder.findRequiredViewAsType(source, R.id.otherbill_title_tv, "field 'billTitleText'", TextView.class);
        target.billNumberLbl = ViewBinder.findRequiredViewAsType(source, R.id.label_otherbill_number, "field 'billNumberLbl'", TextView.class);
        target.billNumberText = ViewBinder.findRequiredViewAsType(source, R.id.otherbill_number_tv, "field 'billNumberText'", TextView.class);
        target.billTypeLbl = ViewBinder.findRequiredViewAsType(source, R.id.label_otherbill_type, "field 'billTypeLbl'", TextView.class);
        target.billTypeText = ViewBinder.findRequiredViewAsType(source, R.id.otherbill_type_tv, "field 'billTypeText'", TextView.class);
        target.billCostLbl = ViewBinder.findRequiredViewAsType(source, R.id.label_otherbill_cost, "field 'billCostLbl'", TextView.class);
        target.billCostText = ViewBinder.findRequiredViewAsType(source, R.id.otherbill_cost_tv, "field 'billCostText'", TextView.class);
        target.billDateOfIssueLbl = ViewBinder.findRequiredViewAsType(source, R.id.label_otherbill_dateofissue, "field 'billDateOfIssueLbl'", TextView.class);
        target.billDateOfIssueText = ViewBinder.findRequiredViewAsType(source, R.id.otherbill_dateofissue_tv, "field 'billDateOfIssueText'", TextView.class);
    }

    @Override
    public void unbind() {
        // The local copy keeps the target reachable for clearing its fields after the binding's
        // own reference has been nulled.
        OtherBillsDetailItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.billTitleText = null;
        target.billNumberLbl = null;
        target.billNumberText = null;
        target.billTypeLbl = null;
        target.billTypeText = null;
        target.billCostLbl = null;
        target.billCostText = null;
        target.billDateOfIssueLbl = null;
        target.billDateOfIssueText = null;
    }
}
