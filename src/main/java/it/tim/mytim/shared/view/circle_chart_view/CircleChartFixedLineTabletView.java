/*
 * A CircleChartFixedLineView that can also resize its icon.
 */
package it.tim.mytim.shared.view.circle_chart_view;

import android.content.Context;
import android.util.AttributeSet;

public class CircleChartFixedLineTabletView extends CircleChartFixedLineView {

    public CircleChartFixedLineTabletView(Context context) {
        super(context);
    }

    public void setDimensionIcon(int dimension){
        // Width and height take the same value, so the icon stays square, and requestLayout makes
        // the new size take effect.
        ivIcon.getLayoutParams().width = dimension;
        ivIcon.getLayoutParams().height = dimension;
        ivIcon.requestLayout();
    }


    public CircleChartFixedLineTabletView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleChartFixedLineTabletView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
