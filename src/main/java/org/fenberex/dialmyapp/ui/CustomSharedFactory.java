package org.fenberex.dialmyapp.ui;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

public class CustomSharedFactory extends ShapeDrawable.ShaderFactory {
    public final String startColor;
    public final String endColor;

    public CustomSharedFactory(String startColor, String endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    @Override
    public Shader resize(int width, int height) {
        return new LinearGradient(0, 0, 0, height, Color.parseColor(startColor), Color.parseColor(endColor), Shader.TileMode.MIRROR);
    }
}
