package screen;

import android.app.Activity;
import android.graphics.Rect;

/**
 * Screen measures the quick-tour bubble needs (written from PopupQuickTourController).
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * Height in px of the status bar: the top of the window's visible frame, or the system
     * dimension when the window is not laid out yet.
     */
    public static double getStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        if (frame.top > 0) return frame.top;
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
