package org.fenberex.dialmyapp.ui;

import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;

public class MapsButtonBackgroundCreator {
    public static StateListDrawable createButtonBackground(float strokeWidth, String strokeColor, String buttonColorStart, String buttonColorEnd) {
        StateListDrawable sld = new StateListDrawable();

        final CustomPaintDrawable drawableOff = new CustomPaintDrawable(strokeWidth, strokeColor);
        drawableOff.setCornerRadius(3);
        drawableOff.setPadding(10, 10, 10, 10);
        drawableOff.setShaderFactory(new CustomSharedFactory(buttonColorStart, buttonColorEnd));

        final CustomPaintDrawable drawableOn = new CustomPaintDrawable(strokeWidth, strokeColor);
        drawableOn.setCornerRadius(3);
        drawableOn.setPadding(10, 10, 10, 10);
        drawableOn.setShaderFactory(new CustomSharedFactory(buttonColorEnd, buttonColorStart));

        sld.addState(new int[] { android.R.attr.state_pressed }, drawableOn);
        sld.addState(StateSet.WILD_CARD, drawableOff);

        return sld;
    }
}
