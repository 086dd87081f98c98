package it.tim.mytim.utils;

import android.graphics.Color;

/**
 * Colours given as text by the backend (written from BannerController).
 */
public class ColorUtils {

    /** "#RRGGBB" or "#AARRGGBB" to a colour int; throws IllegalArgumentException on other text. */
    public static int parseColor(String color) {
        return Color.parseColor(color.trim());
    }
}
