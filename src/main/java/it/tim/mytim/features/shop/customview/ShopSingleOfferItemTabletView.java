/*
 * Tablet variant of the single-offer item. It can push the inherited container down by a top
 * margin, and it sizes the container to a fixed share of the screen width.
 */
package it.tim.mytim.features.shop.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import it.tim.mytim.shared.view_utils.DimensionUtils;

import it.tim.mytim.common.ObjectUtils;

public class ShopSingleOfferItemTabletView extends ShopSingleOfferItemView {
    public ShopSingleOfferItemTabletView(Context context) {
        super(context);
    }

    public void setContainerTopMargin(Integer margin){
        // A null margin leaves the layout unchanged; the cast requires the container's parent to
        // be a FrameLayout.
        if (ObjectUtils.isNotNull(margin)){
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container.getLayoutParams();
            lp.topMargin = margin;
            container.setLayoutParams(lp);
        }
    }

    // On tablets the width is always a third of the screen minus spacing; the argument is ignored.
    @Override
    public void setContainerWidth(int pixel) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        // Example: a 1200 px screen at 2 px per dp gives 1200/3 = 400, minus 27 dp = 54 px, so 346
        // px. The division is integer.
        layoutParams.width = DimensionUtils.getScreenWidth(getContext())/3-DimensionUtils.dpToPx(27);
        container.setLayoutParams(layoutParams);
    }

    public ShopSingleOfferItemTabletView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopSingleOfferItemTabletView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
