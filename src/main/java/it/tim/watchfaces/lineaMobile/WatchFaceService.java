package it.tim.watchfaces.lineaMobile;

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
import it.tim.wear.features.helpers.DashboardHelper;
import it.tim.wear.features.managers.ComplicationConnectorManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Base of the mobile-line watch faces: background, time, a header and three counters (data,
 * voice, SMS) refreshed by ComplicationConnectorManager.
 */
public abstract class WatchFaceService extends CanvasWatchFaceService {

    public abstract class WatchFaceEngine extends CanvasWatchFaceService.Engine implements IWatchfaceObserver {

        private static final long UPDATE_RATE_MS = 1000;

        protected float centerX;
        protected float centerY;
        protected int width;
        protected int height;
        protected float markerOffset;
        protected float secondHandLength;
        protected float minuteHandLength;
        protected float hourHandLength;
        protected Bitmap background;
        protected final List<CounterDrawable> iconDrawables = new ArrayList<>();
        protected CounterDrawable headerDrawable;

        protected boolean isAmbient;
        protected boolean visible;
        protected boolean paused;
        protected boolean colonVisible;
        protected boolean hideDate;

        protected Calendar calendar = Calendar.getInstance();
        protected Date now = new Date();
        protected SimpleDateFormat dateFormat = new SimpleDateFormat("EEE d MMM", Locale.ITALY);
        protected SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ITALY);
        protected Typeface typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);

        protected Paint hourPaint;
        protected Paint minutePaint;
        protected Paint secondPaint;
        protected Paint markerPaint;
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
                if (!paused) {
                    timerHandler.postDelayed(this, UPDATE_RATE_MS);
                }
            }
        };

        /** Draws the time over the background and the counters. */
        public abstract void drawTime(Canvas canvas);

        /** Sets the paints for the ambient or the interactive mode. */
        public abstract void updatePaints();

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            paused = true;
            background = BitmapFactory.decodeResource(getResources(), R.drawable.wear_wf_background);
            int labelColor = getResources().getColor(R.color.wear_wf_counter_label);
            iconDrawables.add(new CounterDrawable(getString(R.string.wear_wf_data_label), labelColor));
            iconDrawables.add(new CounterDrawable(getString(R.string.wear_wf_voice_label), labelColor));
            iconDrawables.add(new CounterDrawable(getString(R.string.wear_wf_sms_label), labelColor));
            headerDrawable = new CounterDrawable(getString(R.string.wear_wf_mobile_header), labelColor);
            headerDrawable.setValue("");
            ComplicationConnectorManager.getInstance().registerWF(this);
            ComplicationConnectorManager.getInstance().startComplicationTimer(getApplicationContext());
        }

        @Override
        public void onDestroy() {
            stopUpdateTimer();
            ComplicationConnectorManager.getInstance().unregisterWF(this);
            super.onDestroy();
        }

        @Override
        public void onDraw(Canvas canvas, Rect bounds) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            if (isAmbient || background == null) {
                canvas.drawColor(Color.BLACK);
            } else {
                canvas.drawBitmap(background, 0, 0, null);
            }
            headerDrawable.draw(canvas, isAmbient);
            for (CounterDrawable drawable : iconDrawables) {
                drawable.draw(canvas, isAmbient);
            }
            drawTime(canvas);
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
            this.visible = visible;
            updateTimer();
        }

        /** The face redraws every second only while it is visible and not ambient. */
        public void updateTimer() {
            stopUpdateTimer();
            if (visible && !isAmbient) {
                startUpdateTimer();
            }
        }

        public void startUpdateTimer() {
            paused = false;
            timerHandler.removeCallbacks(timerTick);
            timerHandler.post(timerTick);
        }

        private void stopUpdateTimer() {
            paused = true;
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

        /** Shows the data, voice and SMS percentages; "--" where there is none. */
        @Override
        public void updateWF(GetComplicationResponse response) {
            if (iconDrawables.size() < 3) {
                return;
            }
            iconDrawables.get(0).setValue(DashboardHelper.formattedPercent(response == null ? -1 : response.getData()));
            iconDrawables.get(1).setValue(DashboardHelper.formattedPercent(response == null ? -1 : response.getVoice()));
            iconDrawables.get(2).setValue(DashboardHelper.formattedPercent(response == null ? -1 : response.getSms()));
            invalidate();
        }
    }
}
