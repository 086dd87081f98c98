package it.tim.watchfaces.lineaMobile;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import androidx.core.content.ContextCompat;

import it.tim.watchfaces.R;

import java.util.Calendar;
import java.util.Date;

// Disegna il quadrante nella modalità digitale
public class DigitalWatchFace extends WatchFaceService {
    private final static String TAG = AnalogicWatchFace.class.getSimpleName();

    // Determina il motore che crea il quadrante di questo orologio.
    @Override
    public DigitalEngine onCreateEngine() {
        return new DigitalEngine();
    }

    // Definisce il digitale w.f. motore.
    public class DigitalEngine extends WatchFaceService.WatchFaceEngine {
        // Disegno della data e dell'orario
        @Override
        public void drawTime(Canvas canvas) {
            // True in the first 500 ms of each second, so the colon blinks once per second.
            colonVisible = System.currentTimeMillis() % 1000 < 500;

            // The text follows calendar's time, so it is only as current as calendar.
            now = calendar.getTime();

            // Each string is centred by shifting left half its measured width. The date baseline
            // is height / 3.7, about 108 px at height 400.
            if (!hideDate) {
                // Disegna a stringa la data attuale
                canvas.drawText(dateFormat.format(now), centerX - datePaint.measureText(dateFormat.format(now)) / 2f, (float)height / 3.7f, datePaint);
            }

            // Disegna a stringa il tempo attuale
            canvas.drawText(timeFormat.format(now), centerX - hourPaint.measureText(timeFormat.format(now)) / 2f, centerY - 3f, hourPaint);

            // Salva la configurazione iniziale del canvas.
            canvas.save();
        }

        /**
         * Both modes keep the same colours. Ambient only drops antialiasing and the 1 px
         * same-colour shadow that slightly thickens the text.
         */
        @Override
        public void updatePaints() {
            // Applica la modalita' ambiente ai paint quando il dispositivo e' in modalita' ambiente.
            if(isAmbient) {
                hourPaint.setColor(timeColor);
                datePaint.setColor(dateColor);
                hourPaint.setAntiAlias(false);
                datePaint.setAntiAlias(false);
                hourPaint.clearShadowLayer();
                datePaint.clearShadowLayer();

            // Se modalita' ambiente non e' attiva, utilizza il paint non ambiente
            } else {
                hourPaint.setColor(timeColor);
                datePaint.setColor(dateColor);
                hourPaint.setAntiAlias(true);
                datePaint.setAntiAlias(true);
                hourPaint.setShadowLayer(1, 0f, 0, timeColor);
                datePaint.setShadowLayer(1, 0f, 0, dateColor);
            }
        }


        // Helper method per la costruzione degli oggetti.
        public void initPaints() {
            final Resources res = DigitalWatchFace.this.getResources();
            dateColor = res.getColor(R.color.colorWhite);
            timeColor = res.getColor(R.color.colorPrimary);
            int dateSize = 23;

            int color = ContextCompat.getColor(DigitalWatchFace.this.getApplicationContext(), R.color.colorWhite);
            datePaint = createPaint(color, typeface, dateSize);
            hourPaint = createPaint(timeColor, typeface, 80);

            calendar = Calendar.getInstance();
            now = new Date();

            // Paints are created first because updatePaints dereferences them. calendar and now
            // also exist before any drawTime.
            updatePaints();
            updateTimer();
        }

        // Inizializza i paint alla creazione del motore.
        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            // Paints and calendar must exist before the first draw.
            initPaints();
        }

        // Ricalcola dimensioni e posizioni quando cambia la superficie.
        @Override
        public void onSurfaceChanged(SurfaceHolder holder,
                                     int format, int width, int height){
            super.onSurfaceChanged(holder, format, width, height);

            // Trova il centro
            centerX = width / 2f;
            centerY = height / 2f;

            this.width = width;
            this.height = height;

            // Ridimensiona larghezza e altezza di un orologio desiderato.
            float scale = ((float)width / (float)background.getWidth());
            background = Bitmap.createScaledBitmap(background,
                    (int)(background.getWidth() * scale),
                    (int)(background.getHeight() * scale), true);

            // Moves the two upper icons down by height/12 - 20. That is 13.3 px at height 400, and
            // the shift turns upward below height 240.
            float yOffset = this.height / 12f - 20;
            int maxTopY;
            int maxBottomY;

            final float edgeSize = this.width * 0.25f;
            final float maxEdgeSize = this.height * 0.25f;

            //primo drawable
            int maxTime = (int)(centerX - edgeSize) / 2;
            int yPos =(int)(centerY - maxEdgeSize / 2f);
            // The assignments inside the Rect keep top and bottom so the second icon shares them.
            // For 400x400 this gives (50,163,150,263).
            Rect drawBounds = new Rect(maxTime, (maxTopY = (int) (yPos + yOffset)),
                    (int) edgeSize + maxTime, (maxBottomY = yPos + (int) (edgeSize + yOffset)));
            // iconDrawables needs at least three entries, or get(0..2) throws.
            iconDrawables.get(0).setBounds(drawBounds);
            iconDrawables.get(0).setPosition((centerX - edgeSize),
                    (centerY - markerOffset + yOffset));

            //secondo drawable
            drawBounds = new Rect((int)(centerX + maxTime), maxTopY,
                    (int)(centerX + maxTime + edgeSize), maxBottomY);
            iconDrawables.get(1).setBounds(drawBounds);
            iconDrawables.get(1).setPosition((centerX + edgeSize),
                    (centerY - markerOffset + yOffset));

            //terzo drawable
            drawBounds = new Rect((int)(centerX - edgeSize / 2f),
                    (int)(centerY + maxEdgeSize - 20),
                    (int)(centerX + edgeSize / 2f),
                    (int)(centerY + maxEdgeSize + markerOffset));
            // The top is raised 20 px compared with the analog face: 280 at height 400.
            iconDrawables.get(2).setBounds(drawBounds);
            iconDrawables.get(2).setPosition(centerX,
                    (centerY + maxEdgeSize - markerOffset - 20));

            //intestazione
            int headerY = height / 6;
            int barsWidth = (int)(width * 0.65f);
            int barsX = (int)centerX - barsWidth / 2;
            drawBounds = new Rect(barsX, headerY, barsX + barsWidth,
                    headerY + (int)(height * 0.18f));
            headerDrawable.setBounds(drawBounds);
            headerDrawable.setPosition((barsX), headerY);

            // Avvia il timer di aggiornamento se necessario.
            if(!visible && !paused)
                startUpdateTimer();
        }
    }
}
