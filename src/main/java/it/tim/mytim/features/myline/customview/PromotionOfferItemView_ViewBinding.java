/*
 * Binds a PromotionOfferItemView by finding the title, divider, promotion container and offer
 * container in the given root and storing them on the view. Both containers are requested as
 * LinearLayout, while the tablet binding requests the same relative_lay_promotion_container id as
 * a RelativeLayout.
 */
package it.tim.mytim.features.myline.customview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class PromotionOfferItemView_ViewBinding implements Unbinder {
    public PromotionOfferItemView target;

    public PromotionOfferItemView_ViewBinding(PromotionOfferItemView promotionOfferItemView, View view) {
        this.target = promotionOfferItemView;
        promotionOfferItemView.txtTitlePromotions = ViewBinder.findViewAsType(view, R.id.txt_title_date_recharge, "field 'txtTitlePromotions'", TextView.class);
        promotionOfferItemView.viewDivider = ViewBinder.findView(view, R.id.view_divider, "field 'viewDivider'");
        promotionOfferItemView.linearLayPromotionContainer = ViewBinder.findViewAsType(view, R.id.relative_lay_promotion_container, "field 'linearLayPromotionContainer'", LinearLayout.class);
        promotionOfferItemView.linearOfferContainer = ViewBinder.findViewAsType(view, R.id.linear_offer_container, "field 'linearOfferContainer'", LinearLayout.class);
    }
}
