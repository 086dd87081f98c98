package it.tim.watchfaces;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * One counter of a watch face: its label, drawn from its position, and its value, centred in its
 * bounds.
 */
public class CounterDrawable {

    private final Rect bounds = new Rect();
    private float positionX;
    private float positionY;
    private final String label;
    private String value = "--";
    private final Paint labelPaint = new Paint();
    private final Paint valuePaint = new Paint();
    private final int color;

    public CounterDrawable(String label, int color) {
        this.label = label;
        this.color = color;
        valuePaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setBounds(Rect bounds) {
        this.bounds.set(bounds);
    }

    public void setPosition(float x, float y) {
        positionX = x;
        positionY = y;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * In ambient mode everything is plain white without antialiasing.
     */
    public void draw(Canvas canvas, boolean ambient) {
        int height = Math.abs(bounds.height());
        labelPaint.setTextSize(height / 4f);
        valuePaint.setTextSize(height / 2.5f);
        labelPaint.setColor(ambient ? Color.WHITE : color);
        valuePaint.setColor(Color.WHITE);
        labelPaint.setAntiAlias(!ambient);
        valuePaint.setAntiAlias(!ambient);
        canvas.drawText(label, positionX, positionY + labelPaint.getTextSize(), labelPaint);
        canvas.drawText(value, bounds.exactCenterX(), bounds.exactCenterY() + valuePaint.getTextSize() / 2f, valuePaint);
    }
}
