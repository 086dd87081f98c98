package it.tim.mytim.features.dashboard.customview;

import android.content.Context;
import android.util.AttributeSet;

import it.tim.mytim.shared.view_utils.DimensionUtils;

/**
 * Tablet arc with the same shape as the parent but a deeper curve.
 */
public class DashboardArcTabletView extends DashboardArcView {


    public DashboardArcTabletView(Context context) {
        super(context);
    }


    @Override
    public void buildPath() {

        path.reset();
        path.moveTo(
                0f,
                0f
        );

        // A 96 dp control point puts the deepest point of the edge at 4/9 of it, about 42.7 dp
        // below the top, against 20 dp for the 45 dp phone arc.
        path.cubicTo(
                0, // first control point x
                0, // first control point y
                (width / 2), // second control point x
                DimensionUtils.dpToPx(96), // second control point y --> arc height
                width, // end x
                0f // end y
        );

        path.lineTo(
                width, //end x
                height //end y
        );


        path.lineTo(
                0f, //end x
                height //end y
        );
        path.close();
    }

    public DashboardArcTabletView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DashboardArcTabletView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
