/*
 * Binds a PromotionOfferItemTabletView by finding the title, divider, container and selector by id
 * in the given root and assigning them to the view's public fields. The requested widget classes
 * match the view's @BindView field types, with RelativeLayout used for both the container and the
 * selector. The divider is fetched as a plain View.
 */
package it.tim.mytim.features.myline.customview;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class PromotionOfferItemTabletView_ViewBinding implements Unbinder {
    public PromotionOfferItemTabletView target;

    public PromotionOfferItemTabletView_ViewBinding(PromotionOfferItemTabletView promotionOfferItemTabletView, View view) {
        this.target = promotionOfferItemTabletView;
        promotionOfferItemTabletView.txtTitlePromotions = ViewBinder.findViewAsType(view, R.id.txt_title_date_recharge, "field 'txtTitlePromotions'", TextView.class);
        promotionOfferItemTabletView.viewDivider = ViewBinder.findView(view, R.id.view_divider, "field 'viewDivider'");
        promotionOfferItemTabletView.linearLayPromotionContainer = ViewBinder.findViewAsType(view, R.id.relative_lay_promotion_container, "field 'linearLayPromotionContainer'", RelativeLayout.class);
        promotionOfferItemTabletView.selectorView = ViewBinder.findViewAsType(view, R.id.selector, "field 'selectorView'", RelativeLayout.class);
    }
}
