/*
 * A circular counter view: setupViews inflates component__widget_counter_view into itself and
 * binds a CircularSeekBar plus three ImageViews. Every setter here uses those fields, so none may
 * run before setupViews. Colors are passed as resource ids and resolved against the view's
 * context. setProgress drives the arc and swaps all three images in one call.
 */
package it.tim.mytim.features.widget.custom_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import circle_view.CircularSeekBar;

import androidx.core.content.ContextCompat;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

public class WidgetCounterView extends BaseComponent {

    @BindView(R.id.csb)
    public CircularSeekBar csb;

    @BindView(R.id.iv_available)
    public ImageView availableIV;

    @BindView(R.id.iv_total)
    public ImageView totalIV;

    @BindView(R.id.iv_icon)
    public ImageView iconIV;

    public WidgetCounterView(Context context) {
        super(context);
    }

    @Override
    public void setupViews() {
        View v = FrameLayout.inflate(getContext(), R.layout.component__widget_counter_view, this);
        ButterKnife.bind(this, v);
    }

    @Override
    public void readAttributes(AttributeSet attrs) {

    }

    public WidgetCounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WidgetCounterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * color is a color resource id, not an ARGB value; ContextCompat.getColor resolves it and
     * throws for an unknown id.
     */
    public void setCircleProgressColor(int color) {
        csb.setCircleProgressColor(ContextCompat.getColor(getContext(), color));
    }

    public void setCircleSecondProgressColor(int color) {
        csb.setCircleColor(ContextCompat.getColor(getContext(), color));
    }

    /**
     * Values above 100 are clamped, so 150 draws as 100; smaller values pass unchanged. The
     * parameters shadow the fields, hence the this prefix.
     */
    public void setProgress(int progress, Bitmap availableIV, Bitmap totalIV, Drawable iconIV) {
        csb.setProgress(progress > 100 ? 100 : progress);
        this.availableIV.setImageBitmap(availableIV);
        this.totalIV.setImageBitmap(totalIV);
        this.iconIV.setImageDrawable(iconIV);
    }

    public void setUnlimitedCircleColor(){
        csb.setCircleProgressColor(ContextCompat.getColor(getContext(), android.R.color.white));
    }
}
