package circle_view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

/**
 * The circular seek bar with an alert level: while the progress is below it, the progress arc is
 * drawn in the alert colour instead of its own colour.
 */
public class CircularSeekBar extends me.tankery.lib.circularseekbar.CircularSeekBar {

    public float alertLevel;
    public int alertColor;
    public int progressColor;
    /** False while the library's constructor runs, when its setters must act as they are. */
    private boolean ready;

    public CircularSeekBar(Context context) {
        super(context);
        init(context);
    }

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CircularSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        alertColor = ContextCompat.getColor(context, android.R.color.holo_red_dark);
        progressColor = getCircleProgressColor();
        ready = true;
    }

    public void setmAlertLevelValue(float value) {
        alertLevel = value;
        applyProgressColor();
    }

    public float getmAlertLevelValue() {
        return alertLevel;
    }

    @Override
    public void setCircleProgressColor(int color) {
        if (!ready) {
            super.setCircleProgressColor(color);
            return;
        }
        progressColor = color;
        applyProgressColor();
    }

    @Override
    public void setProgress(float progress) {
        super.setProgress(progress);
        applyProgressColor();
    }

    private void applyProgressColor() {
        if (!ready) {
            return;
        }
        super.setCircleProgressColor(getProgress() < alertLevel ? alertColor : progressColor);
    }
}
