package it.tim.watchfaces.lineaFissa;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.view.SurfaceHolder;

import it.tim.libcommonmodels.network.response.GetComplicationResponse;
import it.tim.watchfaces.CounterDrawable;
import it.tim.watchfaces.R;
import it.tim.wear.contract.IWatchfaceObserver;
import it.tim.wear.features.managers.ComplicationConnectorManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Base of the fixed-line watch faces: background, time, and one counter with the last bill
 * amount, refreshed by ComplicationConnectorManager.
 */
public abstract class BaseWatchFace extends CanvasWatchFaceService {

    static Typeface typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);

    public abstract class BaseEngine extends CanvasWatchFaceService.Engine implements IWatchfaceObserver {

        private static final long UPDATE_RATE_MS = 1000;

        protected float centerX;
        protected float centerY;
        protected int width;
        protected int height;
        protected float borderWidth;
        protected float secondHandLength;
        protected float minuteHandLength;
        protected float hourHandLength;
        protected Bitmap backgroundBitmap;
        protected final List<CounterDrawable> complicationDrawables = new ArrayList<>();

        protected boolean isAmbient;
        protected boolean isVisible;
        protected boolean isTimerRunning;
        protected boolean colonVisible;

        protected Calendar calendar = Calendar.getInstance();
        protected Date currentDate = new Date();
        protected SimpleDateFormat dateFormat = new SimpleDateFormat("EEE d MMM", Locale.ITALY);
        protected SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ITALY);

        protected Paint mainPaint;
        protected Paint minutePaint;
        protected Paint secondPaint;
        protected Paint tickPaint;
        protected Paint datePaint;
        protected int handColor;
        protected int secondHandColor;
        protected int shadowColor;
        protected int dateColor;
        protected int timeColor;

        private final Handler timerHandler = new Handler(Looper.getMainLooper());
        private final Runnable timerTick = new Runnable() {
            @Override
            public void run() {
                invalidate();
                if (isTimerRunning) {
                    timerHandler.postDelayed(this, UPDATE_RATE_MS);
                }
            }
        };

        /** Draws the time over the background and the counter. */
        public abstract void onDraw(Canvas canvas);

        /** Sets the paints for the ambient or the interactive mode. */
        public abstract void updatePaints();

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wear_wf_background);
            complicationDrawables.add(new CounterDrawable(getString(R.string.wear_wf_bill_label), getResources().getColor(R.color.wear_wf_counter_label)));
            ComplicationConnectorManager.getInstance().registerWF(this);
            ComplicationConnectorManager.getInstance().startComplicationTimer(getApplicationContext());
        }

        @Override
        public void onDestroy() {
            stopTimer();
            ComplicationConnectorManager.getInstance().unregisterWF(this);
            super.onDestroy();
        }

        @Override
        public void onDraw(Canvas canvas, Rect bounds) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            if (isAmbient || backgroundBitmap == null) {
                canvas.drawColor(Color.BLACK);
            } else {
                canvas.drawBitmap(backgroundBitmap, 0, 0, null);
            }
            for (CounterDrawable drawable : complicationDrawables) {
                drawable.draw(canvas, isAmbient);
            }
            onDraw(canvas);
        }

        @Override
        public void onAmbientModeChanged(boolean inAmbientMode) {
            super.onAmbientModeChanged(inAmbientMode);
            isAmbient = inAmbientMode;
            updatePaints();
            updateTimer();
            invalidate();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            isVisible = visible;
            updateTimer();
        }

        /** The face redraws every second only while it is visible and not ambient. */
        public void updateTimer() {
            stopTimer();
            if (isVisible && !isAmbient) {
                startTimer();
            }
        }

        public void startTimer() {
            isTimerRunning = true;
            timerHandler.removeCallbacks(timerTick);
            timerHandler.post(timerTick);
        }

        private void stopTimer() {
            isTimerRunning = false;
            timerHandler.removeCallbacks(timerTick);
        }

        public Paint createPaint(int color, Typeface typeface, int textSize) {
            Paint paint = new Paint();
            paint.setColor(color);
            paint.setTypeface(typeface);
            paint.setTextSize(textSize);
            paint.setAntiAlias(true);
            return paint;
        }

        /** Shows the last bill amount, or "--" when there is none. */
        @Override
        public void updateWF(GetComplicationResponse response) {
            if (complicationDrawables.isEmpty()) {
                return;
            }
            float amount = response == null ? -1 : response.getFattura();
            complicationDrawables.get(0).setValue(amount < 0 ? "--" : String.format(Locale.ITALY, "%.2f€", amount));
            invalidate();
        }
    }
}
