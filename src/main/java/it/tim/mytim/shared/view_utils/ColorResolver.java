package it.tim.mytim.shared.view_utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

/** Colours and drawables of the app's resources: {@link ContextCompat}'s getColor / getDrawable. */
public final class ColorResolver extends ContextCompat {

    private ColorResolver() {
    }

    public static int resolveColor(Context context, @ColorRes int id) {
        return getColor(context, id);
    }

    public static Drawable resolveDrawable(Context context, @DrawableRes int id) {
        return getDrawable(context, id);
    }
}
