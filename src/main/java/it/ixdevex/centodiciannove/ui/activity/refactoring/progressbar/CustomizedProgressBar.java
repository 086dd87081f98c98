/*
 * Draws a horizontal progress bar with a "0%" label at the left edge, a "100%" label at the right
 * edge and a vertical mark at the current value, all painted over the normal ProgressBar drawing.
 * Each setProgress call picks a blue or red progress drawable, depending on whether the value is
 * above 20, before the superclass stores the value. Text color, the two text sizes, the offsets
 * and the stroke width are read once from XML attributes in the constructor, or taken from
 * dip-based defaults. The public setters change these values afterwards and request a redraw.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.progressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import it.ixdevex.centodiciannove.AttrStyleables;
import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;

public class CustomizedProgressBar extends ProgressBar {

    private int textColor;
    private float textSize;
    private float textSmallSize;

    private int textPositionDeltaX;
    private int textPositionDeltaY;

    private int strokeWidth;

    /**
     * Progress strictly above this value uses progressbar_blue, and anything else uses
     * progressbar_red: 21 gives blue, while 20 and 0 give red.
     */
    private final int PROGRESS_THRESHOLD = 20;

    /**
     * ARGB color with alpha 0x80, so the progress mark is drawn about half transparent over the
     * bar.
     */
    private final int MARK_COLOR = 0x80888888;


    // Defaults...
    private final int DEFAULT_TEXT_COLOR = 0xff333333;
    /**
     * These instance initializers run after the ProgressBar constructor and before setAttrs, so
     * getResources() is usable and dip values scale with density: at density 2.0, 14dip becomes
     * 28px.
     */
    private final float DEFAULT_TEXT_SIZE = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
    private final float DEFAULT_TEXT_SMALL_SIZE = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11, getResources().getDisplayMetrics());

    private final int DEFAULT_DELTA_X = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
    /**
     * The vertical offset is 5dip when DeviceUtils reports a screen density of 640, and 8dip
     * otherwise.
     */
    private final int DEFAULT_DELTA_Y = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DeviceUtils.getInstance().getScreenDensity(getContext()) == 640 ? 5: 8, getResources().getDisplayMetrics());

    private final int DEFAULT_STROKE_WIDTH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());



    public CustomizedProgressBar(Context context) {
        super(context);

        setAttrs(null);
    }

    public CustomizedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        setAttrs(attrs);
    }

    public CustomizedProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setAttrs(attrs);
    }


    /**
     * Every constructor calls this once. Indexes 0 to 5 follow the order of
     * AttrStyleables.CustomizedProgressBar, and a null AttributeSet, as from the one-argument
     * constructor, gives all defaults.
     */
    private void setAttrs(AttributeSet attrs) {

        if (attrs != null) {

            TypedArray a = getContext().obtainStyledAttributes(attrs, AttrStyleables.CustomizedProgressBar, 0, 0);

            textColor = a.getColor(0, DEFAULT_TEXT_COLOR);
            textSize = a.getDimension(1, DEFAULT_TEXT_SIZE);
            textSmallSize = a.getDimension(2, DEFAULT_TEXT_SMALL_SIZE);
            // The offsets and the stroke width are read with getInteger, so an XML value is used
            // as a plain number, while the defaults used in its place are dip-converted pixels.
            textPositionDeltaX = a.getInteger(3, DEFAULT_DELTA_X);
            textPositionDeltaY = a.getInteger(4, DEFAULT_DELTA_Y);
            strokeWidth = a.getInteger(5, DEFAULT_STROKE_WIDTH);

            // The TypedArray must not be read after recycle, so every value is copied into fields
            // first.
            a.recycle();
        }
        else {
            textColor = DEFAULT_TEXT_COLOR;
            textSize = DEFAULT_TEXT_SIZE;
            textSmallSize = DEFAULT_TEXT_SMALL_SIZE;
            textPositionDeltaX = DEFAULT_DELTA_X;
            textPositionDeltaY = DEFAULT_DELTA_Y;
            strokeWidth = DEFAULT_STROKE_WIDTH;

        }
    }

    /**
     * The drawable is swapped before super.setProgress, so the bar redraws the new value with the
     * drawable that matches it.
     */
    @Override
    public synchronized void setProgress(int progress) {

        this.setProgressBarStyle(progress);

        super.setProgress(progress);

    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        this.drawLabels(canvas);
    }

    private void setProgressBarStyle(int progress) {

        if (progress > PROGRESS_THRESHOLD) {
            this.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_blue));
        }
        else {
            this.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_red));
        }
    }

    /**
     * A new Paint is built on every draw. Both labels sit on the baseline height/2 +
     * textPositionDeltaY, and each number is drawn at textSize with its "%" at textSmallSize.
     */
    private void drawLabels(Canvas canvas) {

        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);

        final int width = this.getWidth();

        String[] texts = {"0", "100"};
        float[] textWidths = new float[]{textPaint.measureText(texts[0]), textPaint.measureText(texts[1])};

        textPaint.setTextSize(textSmallSize);
        float smallTextWidth = textPaint.measureText("%");

        textPaint.setTextSize(textSize);
        // offsetX[1] is the width of "100" plus the smaller "%", and it is used to place the
        // right-hand label.
        float[] offsetX = new float[]{textWidths[0] + smallTextWidth, textWidths[1] + smallTextWidth};

        canvas.drawText(texts[0], this.textPositionDeltaX, this.getHeight()/2 + this.textPositionDeltaY, textPaint);

        textPaint.setTextSize(textSmallSize);

        canvas.drawText("%", textWidths[0] + this.textPositionDeltaX, this.getHeight()/2 + this.textPositionDeltaY, textPaint);


        textPaint.setTextSize(textSize);

        // The right label ends textPositionDeltaX from the right edge. With width 400, "100" 30px
        // wide, "%" 8px wide and a delta of 16, "100" starts at 400-38-16=346 and "%" starts at
        // 400-8-16=376.
        canvas.drawText(texts[1], width - offsetX[1] - this.textPositionDeltaX, this.getHeight()/2 + this.textPositionDeltaY, textPaint);

        textPaint.setTextSize(textSmallSize);

        canvas.drawText("%", width - smallTextWidth - this.textPositionDeltaX, this.getHeight()/2 + this.textPositionDeltaY, textPaint);


        textPaint.setTextSize(textSize);

        // Vertical mark at the current progress position
        if (this.getProgress() > 0 && this.getProgress() < 100) {

            textPaint.setColor(MARK_COLOR);
            textPaint.setStrokeWidth(strokeWidth);

            // The x position uses integer arithmetic, multiplying before dividing: width 400 at
            // progress 37 gives 14800/100 = 148. The mark is skipped at 0 and at 100 and above.
            canvas.drawLine(this.getWidth()*this.getProgress()/100, 0, this.getWidth()*this.getProgress()/100, this.getHeight(), textPaint);

            textPaint.setColor(textColor);
            textPaint.setStrokeWidth(1);
        }

    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * The setters use postInvalidate, which queues a redraw and can also be called from a thread
     * other than the UI thread.
     */
    public synchronized void setTextColor(int textColor) {
        this.textColor = textColor;
        this.postInvalidate();
    }

    public float getTextSize() {
        return textSize;
    }

    public synchronized void setTextSize(float textSize) {
        this.textSize = textSize;
        this.postInvalidate();
    }

    public float getTextSmallSize() {
        return textSmallSize;
    }

    public synchronized void setTextSmallSize(float textSmallSize) {
        this.textSmallSize = textSmallSize;
        this.postInvalidate();
    }

    public int getTextPositionDeltaX() {
        return textPositionDeltaX;
    }

    public synchronized void setTextPositionDeltaX(int textPositionDeltaX) {
        this.textPositionDeltaX = textPositionDeltaX;
        this.postInvalidate();
    }

    public int getTextPositionDeltaY() {
        return textPositionDeltaY;
    }

    public synchronized void setTextPositionDeltaY(int textPositionDeltaY) {
        this.textPositionDeltaY = textPositionDeltaY;
        this.postInvalidate();
    }
}
