/*
 * Draws a digital face, date above time, on the engine from BaseWatchFace and its shared fields.
 * onCreate builds the date and time paints from colour resources and the shared typeface.
 * onSurfaceChanged sets the centre, scales the background and places the first complication the
 * same way the analogue face does. onDraw formats the calendar's time on each frame, and
 * updatePaints keeps the colours in both modes, changing only anti-aliasing and shadow.
 */
package it.tim.watchfaces.lineaFissa;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.SurfaceHolder;

import androidx.core.content.ContextCompat;

import it.tim.watchfaces.R;

import java.util.Calendar;
import java.util.Date;

public class DigitalWatchFace extends BaseWatchFace {

    private static final String TAG = AnalogicWatchFace.class.getSimpleName();

    @Override
    public DigitalEngine onCreateEngine() {
        return new DigitalEngine();
    }

    public class DigitalEngine extends BaseWatchFace.BaseEngine {

        public DigitalEngine(){
            super();
        }

        @Override
        public void onDraw(Canvas canvas) {
            // True during the first half of every second
            colonVisible = (System.currentTimeMillis() % 1000) < 500;
            currentDate = calendar.getTime();
            // Each string is centred by subtracting half its measured width from centerX. The date
            // baseline is at height / 3.5, about 114 px on a 400 px surface.
            canvas.drawText(dateFormat.format(currentDate),
                    centerX - datePaint.measureText(dateFormat.format(currentDate))/2,
                    ((height) / 3.5f), datePaint);
            canvas.drawText(timeFormat.format(currentDate),
                    centerX - mainPaint.measureText(timeFormat.format(currentDate))/2,
                    centerY + 10, mainPaint);
            canvas.save();
        }
        @Override
        public void updatePaints(){
            if (isAmbient){
                mainPaint.setColor(timeColor);
                datePaint.setColor(dateColor);

                mainPaint.setAntiAlias(false);
                datePaint.setAntiAlias(false);

                mainPaint.clearShadowLayer();
                datePaint.clearShadowLayer();
            }else{
                mainPaint.setColor(timeColor);
                datePaint.setColor(dateColor);
                mainPaint.setAntiAlias(true);
                datePaint.setAntiAlias(false);
                // A 1 px shadow in the text's own colour, with no offset.
                mainPaint.setShadowLayer(1, 0, 0, timeColor);
                datePaint.setShadowLayer(1, 0, 0, dateColor);

            }
        }

        public void initPaints(){

            Resources resources = DigitalWatchFace.this.getResources();
            this.dateColor = resources.getColor(R.color.digital_date);
            this.timeColor = resources.getColor(R.color.digital_time);
            int dateTextColor = ContextCompat.getColor(getApplicationContext(), R.color.digital_date);
            Typeface typeface = BaseWatchFace.typeface;

            // The two paints differ only in colour and in the size argument, 23 or 80.
            this.datePaint = createPaint(dateTextColor, typeface, 23);
            this.mainPaint = createPaint(this.timeColor, typeface, 80);

            calendar = Calendar.getInstance();
            currentDate = new Date();

            // Runs after both paints exist, because updatePaints uses them.
            updatePaints();
            updateTimer();
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            initPaints();
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            centerX = width/2f;
            centerY = height/2f;
            this.width = width;
            this.height = height;
            // The complication layout matches the analogue face, giving 70,261 to 330,333 on a 400
            // x 400 surface.
            float scale = ((float) width) / (float) backgroundBitmap.getWidth();
            backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap,
                    (int)(backgroundBitmap.getWidth() * scale),
                    (int)(backgroundBitmap.getHeight() * scale), true);
            int lineFromBottom = this.height/3;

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

            if(!isTimerRunning && !isVisible){
                startTimer();
            }

        }
    }
}
