package it.ixdevex.centodiciannove.ui.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that always reports itself focused, so behaviour that depends on focus, such as a
 * marquee, keeps running without real focus.
 */
public class ScrollingTextView extends TextView {

    public ScrollingTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public ScrollingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public ScrollingTextView(Context context) {
		super(context);
	}	

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect rect) {
        // only scroll when focused. if we are not focused, don't set the parameters and thus don't start scrolling
        if(focused) {
            // Focus-loss events never reach TextView, so it never leaves its focused state.
            super.onFocusChanged(focused, direction, rect);
        }

    }

    @Override
    public void onWindowFocusChanged(boolean focused) {
        // only scroll when focused. if we are not focused, don't set the parameters and thus don't start scrolling
        if(focused) {
            // Losing window focus is also dropped, for the same reason.
            super.onWindowFocusChanged(focused);
        }
    }

    @Override
    public boolean isFocused() {
        // overriding so it's certain the thing will be focused
        return true;
    }
	   
}
