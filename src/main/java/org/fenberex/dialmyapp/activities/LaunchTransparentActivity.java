package org.fenberex.dialmyapp.activities;

import android.app.Activity;
import android.os.Bundle;

import org.fenberex.dialmyapp.util.preferences.PreferencesHolder;

/**
 * Invisible probe XiaomiUtils starts from the background: reaching onCreate proves the launch
 * worked, so the pending flag is cleared and the activity closes.
 */
public class LaunchTransparentActivity extends Activity {
    public static final String LAUNCH_FROM_BACKGROUND_FLAG = "DMA_LAUNCH_FROM_BACKGROUND_FLAG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new PreferencesHolder(this).remove(LAUNCH_FROM_BACKGROUND_FLAG);
        finish();
    }
}
