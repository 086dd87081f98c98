package it.tim.mytim.features.dashboard.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import butterknife.ButterKnife;

import it.tim.mytim.shared.view_utils.DimensionUtils;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

/**
 * Draws a white shape whose top edge is a downward-bowing curve. The area above the curve is left
 * undrawn.
 */
public class DashboardArcView extends BaseComponent {

    public int width, height;
    public Paint paint;
    public Path path;


    @Override
    public void setupViews() {

        inflate(getContext(), R.layout.component__dashboard_arc, this);
        ButterKnife.bind(this);

        // A ViewGroup skips onDraw by default, so without this the arc is never painted.
        setWillNotDraw(false);
        initPaint(); //paint is used by the method onDraw to paint the path
        path = new Path(); //blue print of the arc

    }

    public final void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL_AND_STROKE); // fill the object (no only the margins)
        paint.setStrokeWidth(1);

    }

    @Override
    public void readAttributes(AttributeSet attributeSet) {

    }



    /**
     * determine the blue print of the arc painted in the method onDraw()
     */
    public void buildPath() {

        path.reset();
        path.moveTo(
                0f,
                0f
        );

        // With control points at (0,0) and (width/2, arc height), the curve's deepest point is 4/9
        // of the arc height, e.g. 20 dp for 45 dp.
        path.cubicTo(
                0, // first control point x
                0, // first control point y
                (width / 2), // second control point x
                DimensionUtils.dpToPx(45), // second control point y --> arc height
                width, // end x
                0f // end y
        );

        // The path runs down the right edge, across the bottom and back, so the closed shape fills
        // everything below the curve.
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


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // the path (arc) is built inside the rectangle given by the canvas height and width
        height = canvas.getHeight();
        // Size is read from the canvas on every draw and must be set before buildPath, which uses
        // width and height.
        width = canvas.getWidth();

        buildPath();

        canvas.drawPath(path, paint);

    }

    public DashboardArcView(Context context) {
        super(context);
    }

    public DashboardArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DashboardArcView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
