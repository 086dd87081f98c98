package it.tim.mytim.shared.view_utils;

import android.content.Context;
import android.graphics.Typeface;

import androidx.annotation.FontRes;
import androidx.core.content.res.ResourcesCompat;

/** Fonts of the app's resources, through {@link ResourcesCompat#getFont}. */
public final class FontLoader {

    private FontLoader() {
    }

    public static Typeface getFont(Context context, @FontRes int id) {
        return ResourcesCompat.getFont(context, id);
    }

    public static Typeface load(Context context, @FontRes int id) {
        return getFont(context, id);
    }

    public static Typeface loadFont(Context context, @FontRes int id) {
        return getFont(context, id);
    }
}
