/*
 * Finds each of the five row views by id in a source view and writes them into the target's public
 * fields; unbind clears them again. The target reference doubles as the bound flag. The
 * constructor sets it and the first unbind nulls it, so a second unbind throws
 * IllegalStateException. topView uses the untyped lookup because its field is a plain View.
 */
package it.tim.mytim.features.bills.customview;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class BillsItemTabletView_ViewBinding implements Unbinder 
{
    public BillsItemTabletView target;

    public BillsItemTabletView_ViewBinding(BillsItemTabletView target, View source) {
        this.target = target;

        target.billTitleTv = ViewBinder.findRequiredViewAsType(source, R.id.bill_title_tv, "field 'billTitleTv'", TextView.class);
        target.billStateAndCostTv = ViewBinder.findRequiredViewAsType(source, R.id.bill_state_and_cost, "field 'billStateAndCostTv'", TextView.class);
        target.billContainer = ViewBinder.findRequiredViewAsType(source, R.id.bill_container, "field 'billContainer'", ConstraintLayout.class);
        target.topView = ViewBinder.findRequiredView(source, R.id.top_view, "field 'topView'");
        target.selector = ViewBinder.findRequiredViewAsType(source, R.id.selector, "field 'selector'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        BillsItemTabletView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the inflated views be released even while this binding
        // object is still held.
        target.billTitleTv = null;
        target.billStateAndCostTv = null;
        target.billContainer = null;
        target.topView = null;
        target.selector = null;
    }
}
