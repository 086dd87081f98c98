package org.fenberex.dialmyapp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

public class BitmapUtils {
    /** Scales a bitmap given in mdpi pixels to the screen density. */
    public static Bitmap getScaledBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        float scale = context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_MEDIUM;
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
