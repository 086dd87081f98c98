/*
 * Draws a row of equal-length horizontal segments, one per step: segments up to currentStep use
 * activeColor and the rest a faint version of it. The attribute constructors read XML attributes
 * before init, because initPaint copies activeColor and strokeWidth at that moment. onDraw resets
 * the colour on every pass, but the stroke width stays whatever it was when the Paint was built.
 */
package it.tim.mytim.features.prelogin.sections.signup.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import it.ixdevex.centodiciannove.R;

public class ProgressStepView extends View {

    public int stepCount;
    public int currentStep;
    public int activeColor;
    public float strokeWidth;

    public RectF bounds;

    public Paint paint;


    /**
     * Without attributes every field stays zero, so stepCount is 0 and onDraw draws nothing.
     */
    public ProgressStepView(Context context) {
        super(context);
        init();
    }

    public ProgressStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        init();
    }

    public ProgressStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        // Only this constructor sets a background colour; the two-argument one keeps the default.
        setBackgroundColor(getResources().getColor(R.color.blue_polo));
        init();
    }

    public void readAttributes(AttributeSet attrs){
        TypedArray array =getContext().getTheme()
                .obtainStyledAttributes(attrs, R.styleable.ProgressStepView,0,0);
        // indices into the ProgressStepView styleable
        try {
            // Defaults are three steps, the first step current, white, and a 10-pixel stroke.
            stepCount = array.getInt(2,3);
            currentStep = array.getInt(1,0);
            activeColor = array.getColor(0,getResources().getColor(android.R.color.white));
            strokeWidth = array.getDimension(3, (float) 10);
        } finally {
            // recycle sits in finally so the TypedArray is released even if a read throws.
            array.recycle();
        }
    }

    public void init(){initPaint();}

    public final void initPaint(){
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(activeColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        bounds = new RectF(0.0f, 0.0f ,w,h);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (stepCount <= 0) return;

        int width = (getMeasuredWidth()-20);
        int space = 40;
        // Example: a measured width of 300 gives width 280; with 3 steps the two 40-pixel gaps
        // leave 200, so integer division gives lineLength 66 and segments from 10 to 76, 116 to
        // 182 and 222 to 288.
        int lineLength = (width-( (stepCount-1) * space ) )/stepCount;
        int sX = 10;
        for (int i=0; i<stepCount; i++){
            // Steps 0 through currentStep inclusive are active, so currentStep 0 still lights the
            // first segment; inactive ones keep activeColor's RGB and force alpha to 0x40, about a
            // quarter opaque.
            if(i<=currentStep) paint.setColor(activeColor);
            else paint.setColor((0x40000000 | (activeColor & 0x00FFFFFF)));
            // Drawing at y equal to strokeWidth keeps the upper half of the stroke inside the
            // view.
            canvas.drawLine(sX,strokeWidth,sX+lineLength,strokeWidth,paint);
            sX += lineLength + space;
        }
    }
}
