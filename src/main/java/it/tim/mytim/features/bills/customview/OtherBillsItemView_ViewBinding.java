/*
 * Binds the full other-bill item: the row container, the title, and label and value text views for
 * number, cost, type and issue date. All are looked up by id in a source view and written into the
 * target's fields. unbind reverses this once: it nulls the target reference and then all ten
 * fields, and a repeated call throws IllegalStateException. No listeners are attached here, so
 * unbind has nothing to detach.
 */
package it.tim.mytim.features.bills.customview;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class OtherBillsItemView_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until the first unbind; unbind uses it to detect that bindings
     * were already cleared.
     */
    public OtherBillsItemView target;

    public OtherBillsItemView_ViewBinding(OtherBillsItemView target, View source) {
        this.target = target;

        target.billContainer = ViewBinder.findRequiredViewAsType(source, R.id.bill_container, "field 'billContainer'", ConstraintLayout.class);
        target.otherBillTitleTv = ViewBinder.findRequiredViewAsType(source, R.id.otherbill_title_tv, "field 'otherBillTitleTv'", TextView.class);
        target.labelOtherBillNumberTv = ViewBinder.findRequiredViewAsType(source, R.id.label_otherbill_number_tv, "field 'labelOtherBillNumberTv'", TextView.class);
        target.otherBillNumberTv = ViewBinder.findRequiredViewAsType(source, R.id.otherbill_number_tv, "field 'otherBillNumberTv'", TextView.class);
        target.labelOtherBillCost = ViewBinder.findRequiredViewAsType(source, R.id.label_otherbill_cost, "field 'labelOtherBillCost'", TextView.class);
        // The cost id is camel-cased, unlike its neighbours, so renaming it in the layout or here
        // alone breaks this lookup.
        target.otherBillCostTv = ViewBinder.findRequiredViewAsType(source, R.id.otherBillCost_tv, "field 'otherBillCostTv'", TextView.class);
        // Each lookup goes by its own id, so the type value being bound apart from its label at
        // the end has no effect on the result.
        target.otherBillTypeTv = ViewBinder.findRequiredViewAsType(source, R.id.otherbill_type_tv, "field 'otherBillTypeTv'", TextView.class);
        target.labelOtherbillDateOfIssue = ViewBinder.findRequiredViewAsType(source, R.id.label_otherbill_dateofissue, "field 'labelOtherbillDateOfIssue'", TextView.class);
        target.otherBillsDateOfIssueTv = ViewBinder.findRequiredViewAsType(source, R.id.otherbill_dateofissue_tv, "field 'otherBillsDateOfIssueTv'", TextView.class);
        target.labelOtherBillType = ViewBinder.findRequiredViewAsType(source, R.id.label_otherbill_type, "field 'labelOtherBillType'", TextView.class);
    }

    @Override
    public void unbind() {
        // The local copy keeps the target reachable for clearing its fields after the binding's
        // own reference has been nulled.
        OtherBillsItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.billContainer = null;
        target.otherBillTitleTv = null;
        target.labelOtherBillNumberTv = null;
        target.otherBillNumberTv = null;
        target.labelOtherBillCost = null;
        target.otherBillCostTv = null;
        target.otherBillTypeTv = null;
        target.labelOtherbillDateOfIssue = null;
        target.otherBillsDateOfIssueTv = null;
        target.labelOtherBillType = null;
    }
}
