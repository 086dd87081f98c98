package circle_view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The circular bar of the counters, with the level under which a counter counts as running out.
 */
public class CircularSeekBar extends me.tankery.lib.circularseekbar.CircularSeekBar {

    private float mAlertLevelValue;

    public CircularSeekBar(Context context) {
        super(context);
    }

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setmAlertLevelValue(float value) {
        this.mAlertLevelValue = value;
    }

    public float getmAlertLevelValue() {
        return mAlertLevelValue;
    }
}
