package it.tim.watchfaces;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Settings screen of a watch face: its button makes the face the current one.
 */
public abstract class BaseConfigActivity extends Activity {

    protected Class<?> watchFaceClass;

    public abstract void setWatchFaceClass();

    public abstract void setContentLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWatchFaceClass();
        setContentLayout();
        View apply = findViewById(R.id.config_apply);
        if (apply != null) {
            apply.setOnClickListener(v -> applyWatchFace());
        }
    }

    protected void applyWatchFace() {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, watchFaceClass));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no watch face picker on this device
        }
        finish();
    }
}
