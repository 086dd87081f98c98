/*
 * Connects a top-up item view to four child views in its layout: a date label, a divider and two
 * linear containers. Unbind nulls those fields again. The constructor must run before unbind, and
 * unbind may run only once.
 */
package it.tim.mytim.features.movements.sections.historytopup.customview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class FwaTopUpItemView_ViewBinding implements Unbinder {

    public FwaTopUpItemView target;

    public FwaTopUpItemView_ViewBinding(FwaTopUpItemView target, View source) {
        this.target = target;
        target.txtRechargeDate = ViewBinder.findRequiredViewAsType(source, R.id.txt_title_date_recharge, "field 'txtRechargeDate'", TextView.class);
        target.viewDivider = ViewBinder.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
        // This field is filled from the relative_lay_promotion_container id, and the view is
        // requested as a LinearLayout.
        target.linearLayPromotionContainer = ViewBinder.findRequiredViewAsType(source, R.id.relative_lay_promotion_container, "field 'linearLayPromotionContainer'", LinearLayout.class);
        target.linearOfferContainer = ViewBinder.findRequiredViewAsType(source, R.id.linear_offer_container, "field 'linearOfferContainer'", LinearLayout.class);
    }

    public void unbind() {
        FwaTopUpItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing this.target before the fields means a repeated call hits the check above and
        // throws.
        this.target = null;
        target.txtRechargeDate = null;
        target.viewDivider = null;
        target.linearLayPromotionContainer = null;
        target.linearOfferContainer = null;
    }
}
