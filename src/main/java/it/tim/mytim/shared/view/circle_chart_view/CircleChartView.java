/*
 * Draws a circular progress chart with a centre icon and two labels. readAttributes reads both
 * labels, the icon and the percent from the XML styleable. setupViews inflates and binds the
 * views, and then applyValues copies the stored fields into them. Later setters change a field and
 * its view together, setValueWithoutAnimation and animateToPercent move only the seek bar, and the
 * colour, stroke and alert-level setters pass straight to the CircularSeekBar.
 */
package it.tim.mytim.shared.view.circle_chart_view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import circle_view.CircularSeekBar;


import it.tim.mytim.shared.view_utils.ColorResolver;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

/**
 * It manages the design , layout and some properties for the circle
 *
 * @see CircleChartTabletView
 */

public class CircleChartView extends BaseComponent {

    @BindView(R.id.csb)
    public CircularSeekBar csb;
    @BindView(R.id.iv_icon)
    public ImageView ivIcon;
    @BindView(R.id.tv_first_value)
    public TextView tvFirstValue;
    @BindView(R.id.tv_second_value)
    public TextView tvSecondValue;

    public int percentValue = 0;
    public String firstLabel;
    public String secondLabel;
    public Drawable icon;
    /**
     * Both default sizes are 18 and are reapplied by applyValues through setTextSize(float), which
     * reads them as scaled pixels.
     */
    public float firstTextSize = 18;
    public float secondTextSize = 18;
    public boolean unlimited = false;

    public CircleChartView(Context context) {
        super(context);
    }

    public CircleChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupViews() {
        FrameLayout.inflate(getContext(), R.layout.component__circle_chart, this);
        ButterKnife.bind(this, this);
        applyValues();
    }

    @Override
    public void readAttributes(AttributeSet attrs) {
        final TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs, it.tim.mytim.R.styleable.CircleChartView, 0, 0);
        try {
            // The styleable indexes are 0 for the first label, 3 for the second label, 1 for the
            // icon and 2 for the percent, which defaults to 0 when absent.
            firstLabel = a.getString(0);
            secondLabel = a.getString(3);

            icon = a.getDrawable(1);
            percentValue = a.getInteger(2, 0);
        } finally {
            // The TypedArray is recycled in finally so it is returned even when a read throws.
            a.recycle();
        }
    }

    public int getPercentValue() {
        return percentValue;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    public final void applyValues() {
        if (firstLabel != null) {
            tvFirstValue.setText(firstLabel);
            tvFirstValue.setTextSize(firstTextSize);
        }
        // Each label, with its size, is applied only when it exists, and the icon only when one is
        // set.
        if (secondLabel != null) {
            tvSecondValue.setTextSize(secondTextSize);
            tvSecondValue.setText(secondLabel);
        }

        csb.setProgress(percentValue);

        if (icon != null)
            ivIcon.setImageDrawable(icon);
    }


    public void setIcon(Drawable icon) {
        this.icon = icon;
        ivIcon.setImageDrawable(this.icon);
    }


    public void setFirstTextSize(float textSize) {
        tvFirstValue.setTextSize(textSize);
        this.firstTextSize = textSize;
    }

    public void setSeconTextSize(float textSize) {
        // This size is in density-independent pixels, unlike setFirstTextSize. The stored number
        // is later reapplied by applyValues as scaled pixels.
        tvSecondValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        this.secondTextSize = textSize;
    }

    /**
     * Set the value on the seekBar
     */

    public void setPercentValue(int percentValue) {
        this.percentValue = percentValue;
        csb.setProgress(this.percentValue);
    }

    private void updateProgress(ValueAnimator animation) {
        // ofFloat gives Float frames, so the cast holds and the float overload of setProgress is
        // used.
        float value = (float) animation.getAnimatedValue();
        csb.setProgress(value);
    }


    public void animateToPercent(int percent) {
        // The bar always starts at 100 and moves to the target over 500 ms, slowing near the end.
        // For 30 it runs from 100 down to 30. The percentValue field is not changed.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(100, percent);
        valueAnimator.addUpdateListener(this::updateProgress);
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.start();
    }


    public void setFirstLabelText(String firstLabel) {
        this.firstLabel = firstLabel;
        tvFirstValue.setText(this.firstLabel);
    }

    public void setSecondLabelText(String secondLabel) {
        this.secondLabel = secondLabel;
        tvSecondValue.setText(this.secondLabel);
    }

    public void setCircleWidth(float width) {
        csb.setCircleStrokeWidth(width);
    }

    public void setMinimumAlertLevel(int minimumAlertLevel) {
        csb.setmAlertLevelValue(minimumAlertLevel);
    }

    /**
     * Set the value without the animation
     */

    public void setValueWithoutAnimation(int percentValue) {
        // The value is not stored, so getPercentValue still returns the previous percent.
        csb.setProgress(percentValue);
    }


    public void setUnlimitedCircleColor() {
        unlimited = true;
        csb.setCircleProgressColor(ColorResolver.getColor(getContext(),
                android.R.color.white));
    }

    public void setNormalCircleColor() {
        csb.setCircleProgressColor(ColorResolver.getColor(getContext(),
                R.color.azure_charlotte));
    }

    /**
     * Set the maximum lines to display on first label
     */
    public void setTvFirstValueMaxLines(int maxLines) {
        tvFirstValue.setMaxLines(maxLines);
    }

    public void hideSecondValue (){
        // GONE also frees the label's space in the layout.
        tvSecondValue.setVisibility(android.view.View.GONE);
    }

}
