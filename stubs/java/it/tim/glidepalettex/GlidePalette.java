// Stand-in for the GlidePalette library (not served by Maven Central): paints a view's background with the loaded image's dominant colour.
package it.tim.glidepalettex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.HashMap;
import java.util.Map;

public class GlidePalette implements RequestListener<Drawable> {

    /** The colour found most often in the image. */
    public static final int PROFILE_DOMINANT = 6;

    private static final int SAMPLE_SIZE = 24;

    private final Object model;
    private int profile = PROFILE_DOMINANT;
    private View backgroundView;

    private GlidePalette(Object model) {
        this.model = model;
    }

    public static GlidePalette with(String url) {
        return new GlidePalette(url);
    }

    public static GlidePalette with(int drawableRes) {
        return new GlidePalette(drawableRes);
    }

    public GlidePalette use(int profile) {
        this.profile = profile;
        return this;
    }

    public GlidePalette intoBackground(View view) {
        this.backgroundView = view;
        return this;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                   boolean isFirstResource) {
        if (backgroundView != null && resource != null) {
            backgroundView.setBackgroundColor(dominantColor(resource));
        }
        return false;
    }

    /** Draws the image small and returns its most frequent colour (channels rounded to steps of 16). */
    static int dominantColor(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(SAMPLE_SIZE, SAMPLE_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable copy = drawable.getConstantState() != null ? drawable.getConstantState().newDrawable().mutate() : drawable;
        copy.setBounds(0, 0, SAMPLE_SIZE, SAMPLE_SIZE);
        copy.draw(canvas);
        Map<Integer, Integer> counts = new HashMap<>();
        int best = Color.TRANSPARENT;
        int bestCount = 0;
        for (int y = 0; y < SAMPLE_SIZE; y++) {
            for (int x = 0; x < SAMPLE_SIZE; x++) {
                int pixel = bitmap.getPixel(x, y);
                if (Color.alpha(pixel) < 128) {
                    continue;
                }
                int key = Color.rgb(Color.red(pixel) & 0xF0, Color.green(pixel) & 0xF0, Color.blue(pixel) & 0xF0);
                int count = counts.containsKey(key) ? counts.get(key) + 1 : 1;
                counts.put(key, count);
                if (count > bestCount) {
                    bestCount = count;
                    best = key;
                }
            }
        }
        bitmap.recycle();
        return best;
    }
}
