/*
 * Draws an analogue face on the engine supplied by BaseWatchFace, whose fields hold the state
 * these methods share. onCreate builds the four paints, and onSurfaceChanged turns the surface
 * size into the centre, hand lengths, scaled background and the first complication's bounds.
 * onDraw then reads those values with the shared calendar on each frame. updatePaints switches the
 * same paints between a plain white ambient style and an anti-aliased, shadowed style, so the
 * paints must exist before it runs.
 */
package it.tim.watchfaces.lineaFissa;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import java.util.Calendar;

public class AnalogicWatchFace extends BaseWatchFace {

    @Override
    public AnalogicEngine onCreateEngine() {
        return new AnalogicEngine();
    }


    public class AnalogicEngine extends BaseWatchFace.BaseEngine {

        public AnalogicEngine() {
            super();
        }
        @Override
        public void onDraw(Canvas canvas) {
            // Twelve hour marks around the dial
            float ticksOffset = centerX - 10;
            for (int i = 0; i < 12; i++) {
                // Marks are 30 degrees apart. Because screen y grows downward, negating cos puts i
                // = 0 straight above the centre, and i = 3 lands on the right.
                double theta = (float) (i*Math.PI*2/12);
                float x = (float) Math.sin(theta) * ticksOffset;
                float y = (float) -Math.cos(theta) * ticksOffset;
                canvas.drawPoint(centerX + x, centerY + y, tickPaint);
            }
            // Adding the milliseconds makes the second hand sweep: 15.5 s times 6 gives 93
            // degrees.
            float timeOffset = calendar.get(Calendar.SECOND) + calendar.get(Calendar.MILLISECOND)/1000f;
            float second = timeOffset * 6f;
            float minute = calendar.get(Calendar.MINUTE) * 6f;
            // Half a degree per minute plus 30 per hour, so 3:30 gives 15 + 90 = 105 degrees; HOUR
            // runs 0 to 11.
            float hour = calendar.get(Calendar.MINUTE) / 2f + calendar.get(Calendar.HOUR) * 30;

            canvas.save();
            canvas.rotate(hour, centerX, centerY);
            canvas.drawLine(centerX, centerY-4, centerX, centerY - hourHandLength, mainPaint);
            // Canvas rotations add up, so each hand turns by the difference from the previous
            // angle, and restore undoes them all.
            canvas.rotate(minute-hour, centerX, centerY);
            canvas.drawLine(centerX, centerY-4, centerX, centerY - minuteHandLength, minutePaint);
            if (!isAmbient) {
                canvas.rotate(second-minute, centerX, centerY);
                // Sets the second hand to handColor on every interactive frame, after whatever
                // updatePaints chose.
                secondPaint.setColor(handColor);
                canvas.drawLine(centerX, centerY - 4, centerX, centerY - secondHandLength, secondPaint);
            }
            canvas.drawCircle(centerX, centerY, 4, tickPaint);
            canvas.restore();

        }

        @Override
        public void updatePaints() {

            if (isAmbient) {
                mainPaint.setColor(Color.WHITE);
                minutePaint.setColor(Color.WHITE);
                secondPaint.setColor(Color.WHITE);
                tickPaint.setColor(Color.WHITE);
                mainPaint.setAntiAlias(false);
                minutePaint.setAntiAlias(false);
                secondPaint.setAntiAlias(false);
                tickPaint.setAntiAlias(false);
                mainPaint.clearShadowLayer();
                minutePaint.clearShadowLayer();
                secondPaint.clearShadowLayer();
                tickPaint.clearShadowLayer();
            }
            else {
                // Puts back the colours, anti-aliasing and 6 px black shadow that initPaints first
                // set.
                mainPaint.setColor(handColor);
                minutePaint.setColor(handColor);
                secondPaint.setColor(secondHandColor);
                tickPaint.setColor(handColor);
                mainPaint.setAntiAlias(true);
                minutePaint.setAntiAlias(true);
                secondPaint.setAntiAlias(true);
                tickPaint.setAntiAlias(true);

                mainPaint.setShadowLayer(6, 0, 0, shadowColor);
                minutePaint.setShadowLayer(6, 0, 0, shadowColor);
                secondPaint.setShadowLayer(6, 0, 0, shadowColor);
                tickPaint.setShadowLayer(6, 0, 0, shadowColor);
            }
        }

        /**
         * The colours are assigned first because every paint is built from them. tickPaint's
         * STROKE style makes the centre circle an outline.
         */
        public void initPaints() {
            handColor = Color.WHITE;
            secondHandColor = Color.WHITE;
            shadowColor = Color.BLACK;
            mainPaint = new Paint();
            mainPaint.setColor(handColor);
            mainPaint.setStrokeWidth(5f);
            mainPaint.setAntiAlias(true);
            mainPaint.setStrokeCap(Paint.Cap.ROUND);
            mainPaint.setShadowLayer(6, 0, 0, shadowColor);

            minutePaint = new Paint();
            minutePaint.setColor(handColor);
            minutePaint.setStrokeWidth(3f);
            minutePaint.setAntiAlias(true);
            minutePaint.setStrokeCap(Paint.Cap.ROUND);
            minutePaint.setShadowLayer(6, 0, 0, shadowColor);

            secondPaint = new Paint();
            secondPaint.setColor(secondHandColor);
            secondPaint.setStrokeWidth(2);
            secondPaint.setAntiAlias(true);
            secondPaint.setStrokeCap(Paint.Cap.ROUND);
            secondPaint.setShadowLayer(6, 0, 0, shadowColor);

            tickPaint = new Paint();
            tickPaint.setColor(handColor);
            tickPaint.setStrokeWidth(2);
            tickPaint.setAntiAlias(true);
            tickPaint.setStyle(Paint.Style.STROKE);
            tickPaint.setShadowLayer(6, 0, 0, shadowColor);

        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            initPaints();
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);

            // On a 400 x 400 surface this gives a centre of 200,200 and hands of 175, 150 and 100
            // px.
            centerX = width/2f;
            centerY = height/2f;
            this.width = width;
            this.height = height;
            borderWidth = width / 8f;
            secondHandLength = (float)(centerX*0.875);
            minuteHandLength = (float)(centerX*0.75);
            hourHandLength = (float)(centerX*0.5);
            // Scales the background to the surface width while keeping its aspect ratio.
            float scale = ((float) width) / (float) backgroundBitmap.getWidth();
            backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap,
                    (int)(backgroundBitmap.getWidth() * scale),
                    (int)(backgroundBitmap.getHeight() * scale), true);
            int lineFromBottom = this.height/3;

            // On 400 x 400 this gives a 260 x 72 box with left 70 and top 200 + 133 - 72 = 261, so
            // the box runs from 70,261 to 330,333.
            int compWidth = (int) (width * 0.65f);
            int compHeight = (int) (height * 0.18f);
            int left = (int) centerX - compWidth / 2;
            int top = (int) centerY + lineFromBottom - compHeight;
            Rect compBounds = new Rect(
                    left,
                    top,
                    left + compWidth,
                    top + compHeight);

            complicationDrawables.get(0).setBounds(compBounds);
            complicationDrawables.get(0).setPosition(left, top);

            // Starts the timer only when it is neither running nor visible.
            if(!isTimerRunning && !isVisible){
                startTimer();
            }
        }

    }
}
