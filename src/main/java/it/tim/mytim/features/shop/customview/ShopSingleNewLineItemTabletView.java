/*
 * Tablet variant of the single-offer item that adds optional styling of the inherited container: a
 * background color and a top margin, each applied only when its argument is non-null.
 */
package it.tim.mytim.features.shop.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import it.tim.mytim.shared.view_utils.ColorResolver;

import it.tim.mytim.common.ObjectUtils;

public class ShopSingleNewLineItemTabletView extends ShopSingleOfferItemView {
    public ShopSingleNewLineItemTabletView(Context context) {
        super(context);
    }

    public void setContainerBackground(Integer background){
        if (ObjectUtils.isNotNull(background)){
            // background is a color resource id, resolved through ColorResolver to a color value
            // before it is set.
            container.setBackgroundColor(ColorResolver.getColor(getContext(), background));
        }
    }

    public void setContainerTopMargin(Integer margin){
        if (ObjectUtils.isNotNull(margin)){
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container.getLayoutParams();
            // margin is unboxed as a pixel value; reassigning the params applies the new layout.
            lp.topMargin = margin;
            container.setLayoutParams(lp);
        }
    }

    public ShopSingleNewLineItemTabletView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopSingleNewLineItemTabletView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
