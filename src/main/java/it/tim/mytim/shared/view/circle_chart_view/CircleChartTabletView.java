/*
 * A CircleChartView that can also resize its icon.
 */
package it.tim.mytim.shared.view.circle_chart_view;

import android.content.Context;
import android.util.AttributeSet;

public class CircleChartTabletView extends CircleChartView {

    public CircleChartTabletView(Context context) {
        super(context);
    }

    public void setDimensionIcon(int dimension){
        // The same size goes to width and height, keeping the icon square, and requestLayout
        // applies the change.
        ivIcon.getLayoutParams().width = dimension;
        ivIcon.getLayoutParams().height = dimension;
        ivIcon.requestLayout();
    }


    public CircleChartTabletView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleChartTabletView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
