/*
 * Extends the base detail binding. The super call binds the shared detail views first, then this
 * binding adds the PDF text and the web-view icon. It has no unbind of its own, so the inherited
 * unbind clears only the base fields and leaves these two set.
 */
package it.tim.mytim.features.bills.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class OtherBillsDetailItemTabletView_ViewBinding extends OtherBillsDetailItemView_ViewBinding
{
    /**
     * This field hides the superclass's target field of the same name; the inherited unbind reads
     * and clears only the superclass one.
     */
    public OtherBillsDetailItemTabletView target;

    public OtherBillsDetailItemTabletView_ViewBinding(OtherBillsDetailItemTabletView target, View source) {
        super(target, source);

        this.target = target;

        target.displayPdfTv = ViewBinder.findRequiredViewAsType(source, R.id.display_pdf_tv, "field 'displayPdfTv'", TextView.class);
        target.icBillDetailWebView = ViewBinder.findRequiredViewAsType(source, R.id.ic_otherbill_detail_web_view, "field 'icBillDetailWebView'", ImageView.class);
    }
}
