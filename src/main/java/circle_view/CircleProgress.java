/*
 * Draws a circular progress ring as a custom View: a background arc, a progress arc whose length
 * is sweepAngle times percent, a filled inner circle, and an optional bitmap. Construction reads
 * styled attributes and then builds the three paints. onSizeChanged computes the center, radius
 * and bounds and rebuilds the gradient, which depends on that center. setValue animates percent
 * from its current value, and each frame picks either the alert color or the gradient before
 * redrawing. The enabled flag switches the progress arc to gray and halves the inner circle's
 * alpha the next time the gradient is rebuilt.
 */
package circle_view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import me.tankery.lib.circularseekbar.R;

public class CircleProgress extends View {

    /**
     * The radius.
     */
    public float radius;

    /**
     * The width of arc.
     */
    public float arcWidth;

    /**
     * The angle arc from startAngle.
     */
    public float sweepAngle;

    /**
     * The angle of the beginning arc.
     */
    public float startAngle;

    /**
     * The background arc color.
     */
    public int bgArcColor;

    /**
     * The width of background arc.
     */
    public float bgArcWidth;

    /**
     * Whether the antiAlias is enable or not.
     */
    public boolean antiAlias;

    /**
     * The percent of arc.
     */
    public float percent;

    /**
     * Paint of arc.
     */
    public Paint progressPaint;

    /**
     * Paint of background arc.
     */
    public Paint bgPaint;

    /**
     * The view width and height.
     */
    public int defaultSize;

    /**
     * Circle center.
     */
    public Point center;

    /**
     * The RectF of circle.
     */
    public RectF arcBounds;

    /**
     * The animation time during progress changed.
     */
    public long animTime;

    /**
     * The ValueAnimator for progress changes.
     */
    public ValueAnimator animator;

    /**
     * init reads attributes before building paints because the paints take their widths, colors
     * and anti-aliasing from those attributes.
     */
    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * While animating, frames whose percent is below this value draw the progress arc in
     * alertColor instead of the gradient; it defaults to 0.2.
     */
    public float alertLevel;
    public int alertColor;
    public int startColor;
    public int endColor;
    /**
     * Rebuilt on every updateGradient call, so it always matches the latest center and colors.
     */
    public LinearGradient gradient;
    public Paint innerPaint;
    /**
     * Subtracted from center.x to give the inner circle's radius.
     */
    public float innerPadding;
    /**
     * A drawable resource id; a value of zero or less means no image, and only then is the canvas
     * rotated to startAngle.
     */
    public int backgroundImage;

    public RectF innerBounds;
    public Context context;

    /**
     * The gradient is rebuilt here so that a new color shows on the next draw without waiting for
     * a resize.
     */
    public void setEndColor(int endColor) {
        this.endColor = endColor;
        updateGradient();
        invalidate();
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
        updateGradient();
        invalidate();
    }

    /**
     * Only invalidates, because onDraw decodes the resource again on every draw.
     */
    public void setBackgroundImage(int backgroundImage) {
        this.backgroundImage = backgroundImage;
        invalidate();
    }

    /**
     * Cancelling first stops an older animator from writing to percent at the same time, and
     * starting from the current percent lets an interrupted animation continue from where it
     * stopped. A value of zero skips animation entirely and leaves the paint colors as they were.
     */
    public void setValue(float value) {
        if (animator != null) {
            animator.cancel();
        }
        float initial = percent;
        if(value != 0) {
            this.animateProgress(initial,value,animTime);
        }else{
            percent = 0;
            invalidate();
        }
    }

    /**
     * Only stores the value; it takes effect on the next animation frame.
     */
    public void setmAlertLevelValue(float value) {
        this.alertLevel = value;

    }

    /**
     * Changing this flag does not update the paints. It takes effect on the next updateGradient call, after a
     * size change or an animation frame at or above alertLevel.
     */
    public boolean enabled = true;
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.enabled = enabled;
    }

    public float getmAlertLevelValue() {
        return alertLevel;
    }

    public void setAnimTime(long animTime) {
        this.animTime = animTime;
    }

    public long getAnimTime() {
        return animTime;
    }

    /**
     * Runs once from the constructor. center and the bounds objects exist before any paint or
     * gradient code reads them; defaultSize (150 dp) is what onMeasure passes to MiscUtil.measure.
     */
    public final void init(Context context, AttributeSet attrs) {
        this.context = context;
        defaultSize = MiscUtil.dipToPx(context, 150);

        arcBounds = new RectF();
        innerBounds = new RectF();
        center = new Point();
        readAttributes(attrs);
        initPaints();
    }

    public final void readAttributes(AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.cs_CircleProgressBar);
        antiAlias = array.getBoolean(R.styleable.cs_CircleProgressBar_cs_antiAlias, true);
        // Dimension defaults such as 15 are raw pixels; only innerPadding's default is converted
        // from dp.
        arcWidth = array.getDimension(R.styleable.cs_CircleProgressBar_cs_arcWidth, 15);
        startAngle = array.getFloat(R.styleable.cs_CircleProgressBar_cs_startAngle, 270);
        sweepAngle = array.getFloat(R.styleable.cs_CircleProgressBar_cs_sweepAngle, 360);
        bgArcColor = array.getColor(R.styleable.cs_CircleProgressBar_cs_bgArcColor, Color.WHITE);
        bgArcWidth = array.getDimension(R.styleable.cs_CircleProgressBar_cs_bgArcWidth, 15);
        // A fraction of the sweep, so 0.5 draws half of sweepAngle.
        percent = array.getFloat(R.styleable.cs_CircleProgressBar_cs_percent, 0);
        animTime = array.getInt(R.styleable.cs_CircleProgressBar_cs_animTime, 300);
        startColor = array.getColor(R.styleable.cs_CircleProgressBar_cs_startColor, Color.rgb(212, 143, 132));;
        endColor = array.getColor(R.styleable.cs_CircleProgressBar_cs_endColor, Color.rgb(232,67,37));;
        innerPadding = array.getDimension(R.styleable.cs_CircleProgressBar_cs_innerCirclePadding, MiscUtil.dipToPx(context, 5));;
        alertColor = array.getColor(R.styleable.cs_CircleProgressBar_cs_alertColor, this.getResources().getColor(android.R.color.holo_red_dark));
        alertLevel =array.getFloat(R.styleable.cs_CircleProgressBar_cs_alertLevel, 0.2F);
        // The TypedArray must not be read after recycle.
        array.recycle();
    }

    /**
     * progressPaint gets no color or shader here; updateGradient sets them, first after a size
     * change.
     */
    public final void initPaints() {
        progressPaint = new Paint();
        progressPaint.setAntiAlias(antiAlias);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(arcWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        innerPaint = new Paint();
        innerPaint.setAntiAlias(antiAlias);
        innerPaint.setStyle(Paint.Style.FILL);
        innerPaint.setStrokeWidth(arcWidth);
        innerPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint = new Paint();
        bgPaint.setAntiAlias(antiAlias);
        bgPaint.setColor(bgArcColor);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(bgArcWidth);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Animate progress changed.
     * @param start the start value
     * @param end the end value
     * @param time time of animation
     */
    public final void animateProgress(float start, float end, long time) {
        // A new animator is made on every call; setValue has already cancelled the previous one.
        animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(time);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                percent = (float) animation.getAnimatedValue();
                // The shader is cleared because a set shader would override the flat alert color.
                // Frames at or above the level call updateGradient, which also reapplies the
                // enabled state.
                if(percent < alertLevel) {
                    progressPaint.setShader(null);
                    progressPaint.setColor(alertColor);
                }else{
                    updateGradient();
                }
                invalidate();
            }
        });
        animator.start();
    }

    public final void updateGradient() {
        // The gradient runs diagonally from bottom-left to top-right; for a 200x200 view with
        // center (100,100) it goes from (0,200) to (200,0). CLAMP holds the end colors beyond
        // those points.
        gradient=new LinearGradient(0,2*center.y,2*center.x,0, startColor,
                endColor, Shader.TileMode.CLAMP);

        // The inner circle always gets the gradient; only its alpha shows the enabled state, 255
        // when enabled and 127 when disabled.
        innerPaint.setShader(gradient);
        if(enabled) {
            progressPaint.setShader(gradient);
            innerPaint.setAlpha(255);
        }else{
            progressPaint.setShader(null);
            progressPaint.setColor(Color.parseColor("#E3E3E3"));//Gray
            innerPaint.setAlpha(127);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgress(canvas);
    }

    public final void drawProgress(Canvas canvas) {
        canvas.save();
        // For example, a sweepAngle of 360 and a percent of 0.25 give a 90 degree progress arc.
        float sweep = sweepAngle * percent;

        // rotate to the start angle
        if(backgroundImage <= 0){
            canvas.rotate(startAngle, center.x, center.y);
        }

        // draw background arc
        canvas.drawArc(arcBounds, sweep, sweepAngle - sweep + 2, false, bgPaint);

        //draw progress arc
        if (percent != 0) {
            canvas.drawArc(arcBounds, 2, sweep, false, progressPaint);
        }
        // The radius depends only on center.x, so on a view taller than it is wide the circle
        // follows the width.
        canvas.drawCircle(center.x, center.y,(center.x)-innerPadding,innerPaint);
        if(backgroundImage > 0) {
            Bitmap originalBitmap = BitmapFactory.decodeResource(getResources(),backgroundImage);
            canvas.drawBitmap(originalBitmap, null, innerBounds, innerPaint);
        }
        // Undoes the rotation so that later drawing on this canvas is unaffected.
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(MiscUtil.measure(widthMeasureSpec, defaultSize), MiscUtil
                .measure(heightMeasureSpec, defaultSize));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Uses the wider of the two stroke widths so that both arcs fit inside the padding.
        float maxArc = Math.max(arcWidth, bgArcWidth);
        // All operands are ints, so the division truncates; for a 400x400 view with no padding and
        // maxArc 15, the radius is min(370, 370)/2 = 185.
        float mRadius = (Math.min(w - getPaddingLeft() - getPaddingRight() - (int) maxArc * 2, h - getPaddingTop()
                - getPaddingBottom() - (int) maxArc * 2) / 2);
        radius = mRadius;
        center.x = w / 2;
        center.y = h / 2;
        // Continuing the example: left = 200 - 185 - 7.5 = 7.5, so the 15 px stroke centered on
        // that edge reaches x = 0.
        arcBounds.left = center.x - radius - maxArc / 2;
        arcBounds.top = center.y - radius - maxArc / 2;
        arcBounds.right = center.x + radius + maxArc / 2;
        arcBounds.bottom = center.y + radius + maxArc / 2;
        // The image bounds are inset 10 px on every side from the arc bounds.
        innerBounds.left = arcBounds.left + 10;
        innerBounds.top = arcBounds.top + 10;
        innerBounds.right = arcBounds.right - 10;
        innerBounds.bottom = arcBounds.bottom - 10;
        // Must follow the center update because the gradient's endpoints come from center.
        updateGradient();
    }
}
