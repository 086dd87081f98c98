/*
 * Tablet item view. It adds a top margin setter and overrides the container width so that about
 * five items fit across the screen. Both methods change the container's FrameLayout parameters.
 */
package it.tim.mytim.features.topupsim.sections.auto.section.enabled.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import it.tim.mytim.common.ObjectUtils;

import it.tim.mytim.shared.view_utils.DimensionUtils;

public class TopUpAutoCarouseltemTabletView extends TopUpAutoCarouseltemView {

    public TopUpAutoCarouseltemTabletView(Context context) {
        super(context);
    }

    public TopUpAutoCarouseltemTabletView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopUpAutoCarouseltemTabletView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null margin leaves the layout unchanged. The cast needs the container to sit inside a
     * FrameLayout.
     */
    public void setContainerTopMargin(Integer topMargin){
        if(ObjectUtils.isNotNull(topMargin)){
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
            params.topMargin = topMargin;
            container.setLayoutParams(params);
        }
    }

    @Override
    public void setContainerWidth(int width){
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        // Width is one fifth of the screen width minus 20 dp. For example, on a 1080 px screen
        // where 20 dp is 60 px, the width is 216 − 60 = 156 px.
        params.width = (int)(DimensionUtils.getScreenWidth(getContext())/5) - DimensionUtils.dpToPx(20);
        container.setLayoutParams(params);
    }

}
