package org.fenberex.dialmyapp.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.shapes.Shape;

public class CustomPaintDrawable extends PaintDrawable {
    public Paint strokePaint;

    public CustomPaintDrawable(float strokeWidth, String strokeColor) {
        super();
        strokePaint = new Paint(getPaint());
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(Color.parseColor(strokeColor));
    }

    @Override
    public void onDraw(Shape shape, Canvas canvas, Paint paint) {
        shape.draw(canvas, paint); // fill
        shape.draw(canvas, strokePaint); // stroke
    }
}
