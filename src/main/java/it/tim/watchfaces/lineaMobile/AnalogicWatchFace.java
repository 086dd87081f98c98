package it.tim.watchfaces.lineaMobile;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import java.util.Calendar;

// Disegna il quadrante nella modalità analogica
public class AnalogicWatchFace extends WatchFaceService {
    // Determina il motore che crea il quadrante di questo orologio.
    @Override
    public AnalogicEngine onCreateEngine() {
        return new AnalogicEngine();
    }

    // Definisce l'analogico w.f. motore.
    public class AnalogicEngine extends WatchFaceEngine {
        // Disegna le lancette degli orologi ed i marcatori in posizione analogica.
        @Override
        public void drawTime(Canvas canvas) {
            //Disegno puntini
            float markerRadius = centerX - 10;
            //con un ciclo for a 12 stadi
            for (int i = 0; i < 12; i++) {
                //ricavo l'angolo
                double angle = (float) (i * Math.PI * 2 / 12);
                //ricavo le coordinate
                float markerX = (float) Math.sin(angle) * markerRadius;
                // Y is negated because screen y grows downward, so i=0 is 12 o'clock and i=3 is 3
                // o'clock (sin 90° = 1, cos 90° = 0). The radius comes from centerX only, so the
                // dots sit 10 px inside the left and right edges.
                float markerY = (float) -Math.cos(angle) * markerRadius;
                //disegno i puntini
                canvas.drawPoint(centerX + markerX, centerY + markerY, markerPaint);
            }

            // Ricava l'angolo in cui scerivere per ciascuna lancetta.
            float secAngle = calendar.get(Calendar.SECOND) + calendar.get(Calendar.MILLISECOND) / 1000f;
            // 6° per second. The millisecond fraction makes the hand sweep instead of tick: 30.5 s
            // gives 183°.
            secAngle = secAngle * 6f;

            // 6° per whole minute, so the minute hand steps once a minute.
            float minutesAngle = calendar.get(Calendar.MINUTE) * 6f;
            float quarterAngle = calendar.get(Calendar.MINUTE) / 2f;
            // Calendar.HOUR is 0-11 at 30° each, plus 0.5° per elapsed minute: 3:30 gives 90 + 15
            // = 105°. The rotations below accumulate, so each hand turns by its difference from
            // the previous hand's angle, and restore undoes the total.
            float hourAngle = calendar.get(Calendar.HOUR) * 30 + quarterAngle;

            // Salva la configurazione iniziale del canvas.
            canvas.save();

            // Gira il canvas di hourAngle ruotando da (centerX, centerY).
            canvas.rotate(hourAngle, centerX, centerY);
            // Disegna la lancetta delle ore
            canvas.drawLine(centerX, centerY - 4, centerX, centerY - hourHandLength, hourPaint);

            //Ripeti per la lancetta dei minuti, partendo dall'angolo delle ore.
            canvas.rotate(minutesAngle - hourAngle, centerX, centerY);
            // Disegna la lancetta dei minuti
            canvas.drawLine(centerX, centerY - 4, centerX, centerY - minuteHandLength, minutePaint);
            //Non eseguire quando il dispositivo e' in modalita' ambiente.
            if(!isAmbient) {
                // Ripeti per la lancetta dei secondi, partendo dall'angolo dei minuti.
                canvas.rotate(secAngle - minutesAngle, centerX, centerY);
                secondPaint.setColor(handColor);
                // Disegna la lancetta dei secondi, più lunga delle altre.
                canvas.drawLine(centerX, centerY - 4, centerX, centerY - secondHandLength, secondPaint);
            }

            //Disegna il piccolo cerchio al centro dell'orologio
            canvas.drawCircle(centerX, centerY, 4f, markerPaint);

            //Infine, ripristina la configurazione iniziale del canvas prima delle rotazioni.
            canvas.restore();
        }

        /**
         * Ambient draws everything plain white with no antialiasing or shadow. Otherwise the
         * colours and 6 px shadow from initPaints come back.
         */
        @Override
        public void updatePaints() {
            // Applica la modalita' ambiente ai paint quando il dispositivo e' in modalita' ambiente.
            if (isAmbient) {
                hourPaint.setColor(Color.WHITE);
                minutePaint.setColor(Color.WHITE);
                secondPaint.setColor(Color.WHITE);
                markerPaint.setColor(Color.WHITE);

                hourPaint.setAntiAlias(false);
                minutePaint.setAntiAlias(false);
                secondPaint.setAntiAlias(false);
                markerPaint.setAntiAlias(false);

                hourPaint.clearShadowLayer();
                minutePaint.clearShadowLayer();
                secondPaint.clearShadowLayer();
                markerPaint.clearShadowLayer();

                // Se modalita' ambiente non e' attiva, utilizza il paint non ambiente
            } else {
                hourPaint.setColor(handColor);
                minutePaint.setColor(handColor);
                secondPaint.setColor(secondHandColor);
                markerPaint.setColor(handColor);

                hourPaint.setAntiAlias(true);
                minutePaint.setAntiAlias(true);
                secondPaint.setAntiAlias(true);
                markerPaint.setAntiAlias(true);

                hourPaint.setShadowLayer(6f, 0, 0, shadowColor);
                minutePaint.setShadowLayer(6f, 0, 0, shadowColor);
                secondPaint.setShadowLayer(6f, 0, 0, shadowColor);
                markerPaint.setShadowLayer(6f, 0, 0, shadowColor);
            }
        }


        // Helper method per la costruzione degli oggetti.
        public void initPaints() {
            // These values describe the non-ambient look. Widths are 5, 3 and 2 px, so longer
            // hands are thinner.
            handColor = Color.WHITE;
            secondHandColor = Color.WHITE;
            shadowColor = Color.BLACK;

            hourPaint = new Paint();
            hourPaint.setColor(handColor);
            hourPaint.setStrokeWidth(5);
            hourPaint.setAntiAlias(true);
            hourPaint.setStrokeCap(Paint.Cap.ROUND);
            // A shadow radius of 6 with zero offset spreads an even halo around the hand.
            hourPaint.setShadowLayer(6f, 0, 0, shadowColor);

            minutePaint = new Paint();
            minutePaint.setColor(handColor);
            minutePaint.setStrokeWidth(3);
            minutePaint.setAntiAlias(true);
            minutePaint.setStrokeCap(Paint.Cap.ROUND);
            minutePaint.setShadowLayer(6f, 0, 0, shadowColor);

            secondPaint = new Paint();
            secondPaint.setColor(handColor);
            secondPaint.setStrokeWidth(2);
            secondPaint.setAntiAlias(true);
            secondPaint.setStrokeCap(Paint.Cap.ROUND);
            secondPaint.setShadowLayer(6f, 0, 0, shadowColor);

            markerPaint = new Paint();
            markerPaint.setColor(handColor);
            markerPaint.setStrokeWidth(2);
            markerPaint.setAntiAlias(true);
            // STROKE style makes the centre circle in drawTime a ring, not a filled dot.
            markerPaint.setStyle(Paint.Style.STROKE);
            markerPaint.setShadowLayer(6f, 0, 0, shadowColor);
        }

        // Inizializza i paint alla creazione del motore.
        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            // Paints must exist before updatePaints or drawTime use them.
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

            // Ottiene un offset per i puntini.
            markerOffset = (float) width / 8f;

            // Lunghezze delle lancette
            secondHandLength = (float) (centerX * 0.875);
            // For a 400 px wide surface, centerX is 200, giving the second hand 175 px, the minute
            // hand 150 px and the hour hand 100 px.
            minuteHandLength = (float) (centerX * 0.75);
            hourHandLength = (float) (centerX * 0.5);

            // Ridimensiona larghezza e altezza di un orologio desiderato.
            float scale = ((float)width / (float)background.getWidth());
            // Scales to the surface width and keeps the aspect ratio. The result replaces the
            // field, so a later surface change scales from this bitmap, not the first one.
            background = Bitmap.createScaledBitmap(background,
                    (int)(background.getWidth() * scale),
                    (int)(background.getHeight() * scale), true);

            // Icon squares take their side from the width only. maxEdgeSize only moves them
            // vertically.
            final float edgeSize = this.width * 0.25f;
            final float maxEdgeSize = this.height * 0.25f;

            //primo drawable
            int maxTime1 = (int)(centerX - edgeSize) / 2;
            // For 400x400: edgeSize is 100, maxTime1 is (200-100)/2 = 50 and yPos is 150. The
            // first two icons are (50,150,150,250) and (250,150,350,250).
            int yPos =(int)(centerY - maxEdgeSize / 2f);
            Rect drawBounds = new Rect(maxTime1, yPos, maxTime1 + (int) edgeSize,
                    yPos + (int) edgeSize);
            // iconDrawables needs at least three entries, or get(0..2) throws.
            iconDrawables.get(0).setBounds(drawBounds);
            iconDrawables.get(0).setPosition((centerX - edgeSize),
                    (centerY - markerOffset));

            //secondo drawable
            drawBounds = new Rect((int)(centerX + maxTime1), yPos,
                    (int)(centerX + maxTime1 + edgeSize), yPos + (int) edgeSize);
            iconDrawables.get(1).setBounds(drawBounds);
            iconDrawables.get(1).setPosition((centerX + edgeSize),
                    (centerY - markerOffset));

            //terzo drawable
            drawBounds = new Rect((int)(centerX - edgeSize / 2f),
                    (int)(centerY + maxEdgeSize),
                    (int)(centerX + edgeSize / 2f),
                    (int)(centerY + maxEdgeSize + markerOffset));
            // Centred under the middle. For 400x400 with markerOffset 400/8 = 50, the bounds are
            // (150,300,250,350).
            iconDrawables.get(2).setBounds(drawBounds);
            iconDrawables.get(2).setPosition(centerX,
                    (centerY + maxEdgeSize - markerOffset));

            //intestazione
            int headerY = height / 6;
            // height is an int, so height / 6 truncates. For 400x400 the header spans (70,66) to
            // (330,138), 65% of the width.
            int maxTime = (int)(width * 0.65f);
            int maxTimePos = (int)centerX - maxTime / 2;
            drawBounds = new Rect(maxTimePos, headerY, maxTimePos + maxTime,
                    headerY + (int) (height * 0.18f));
            headerDrawable.setBounds(drawBounds);
            headerDrawable.setPosition((maxTimePos), headerY);

            // Avvia il timer di aggiornamento se necessario.
            if(!visible && !paused)
                startUpdateTimer();
        }
    }
}
