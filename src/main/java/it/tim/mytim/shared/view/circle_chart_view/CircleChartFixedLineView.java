/*
 * Draws a circular progress chart with one label and a centre icon. readAttributes reads the
 * label, icon and percent from the XML styleable. setupViews inflates the layout, binds the seek
 * bar, icon, label and container, and then applyValues pushes the stored fields into them. Later
 * setters update a field and its view together, or in some cases only the view, and pass stroke
 * width, alert level and progress colour straight to the CircularSeekBar.
 */
package it.tim.mytim.shared.view.circle_chart_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import circle_view.CircularSeekBar;


import it.tim.mytim.shared.view_utils.ColorResolver;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

import it.tim.mytim.common.ObjectUtils;

public class CircleChartFixedLineView extends BaseComponent {

    @BindView(R.id.csb)
    public CircularSeekBar csb;
    @BindView(R.id.iv_icon)
    public ImageView ivIcon;
    @BindView(R.id.tv_first_value)
    public TextView tvFirstValue;
    @BindView(R.id.circleChartContainer)
    public ConstraintLayout cointainer;

    public int percentValue = 0;
    public String firstLabel;
    public Drawable icon;
    /**
     * This value is passed to setTextSize(float), so it is in scaled pixels.
     */
    public float firstTextSize = 18;
    public boolean unlimited = false;

    public CircleChartFixedLineView(Context context) {
        super(context);
    }

    public CircleChartFixedLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleChartFixedLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupViews() {
        FrameLayout.inflate(getContext(), R.layout.component__circle_chart_fixed_line, this);
        ButterKnife.bind(this, this);
        applyValues();
    }

    @Override
    public void readAttributes(AttributeSet attrs) {
        // No default style attribute or resource is given, so values come from the XML attributes
        // and the theme.
        final TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs, it.tim.mytim.R.styleable.CircleChartView, 0, 0);

        try {
            // Indexes follow the entries of it.tim.mytim.R.styleable.CircleChartView: 0 label, 1 icon, 2 percent.
            // Index 3 is not read by this view.
            firstLabel = a.getString(0);
            icon = a.getDrawable(1);
            // An absent percent attribute gives 0.
            percentValue = a.getInteger(2, 0);

        } finally {
            // Recycling in finally returns the TypedArray even if a read throws.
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
        // The label and its size are applied only when a label exists, and the icon only when one
        // is set, so the layout's own defaults otherwise remain.
        if (firstLabel != null) {
            tvFirstValue.setText(firstLabel);
            tvFirstValue.setTextSize(firstTextSize);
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


    public void setFirstLabelText(String firstLabel) {
        this.firstLabel = firstLabel;
        tvFirstValue.setText(this.firstLabel);
    }

    public void setCircleWidth(float width) {
        csb.setCircleStrokeWidth(width);
    }

    public void setMinimumAlertLevel(int minimumAlertLevel) {
        csb.setmAlertLevelValue(minimumAlertLevel);
    }

    /**
     * Set the value on the seekBar
     */

    public void setPercentValue(int percentValue) {
        this.percentValue = percentValue;
        csb.setProgress(this.percentValue);
    }

    /**
     * Set the value without the animation
     */

    public void setValueWithoutAnimation(int percentValue) {
        // Unlike setPercentValue, this does not store the value, so getPercentValue and a later
        // applyValues still use the old one.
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
     * Set a listener that handle the click action on the whole CircleChartView
     */

    public void setClickAction(View.OnClickListener listener) {
        // A null listener is ignored, so any existing listener stays on the container.
        if (ObjectUtils.isNotNull(listener))
            cointainer.setOnClickListener(listener);
    }

    /**
     * Set the maximum lines to display on first label
     */

    public void setTvFirstValueMaxLines(int maxLines) {
        tvFirstValue.setMaxLines(maxLines);
    }

}
