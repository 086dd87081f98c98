/*
 * Converts density-independent pixels to pixels by multiplying by densityDpi/160, so 10 dp at 480
 * dpi gives 30 px.
 */
package it.tim.mytim.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class PopupUtils {
    public static float dpToPx(float dp, Context context) {
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }
}
