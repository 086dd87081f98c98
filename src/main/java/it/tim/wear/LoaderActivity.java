/*
 * Shows the loader layout, waits RetryDefaults.DELAY milliseconds, then asks ConnectorManager to
 * open the mobile app; the activity finishes as soon as it is paused.
 */
package it.tim.wear;

import it.tim.wear.common.RetryDefaults;

import android.os.Bundle;
import android.os.Handler;

import it.tim.wear.common.BaseActivity;
import it.tim.wear.features.managers.ConnectorManager;

public class LoaderActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loader);
        new Handler().postDelayed(() -> {
            ConnectorManager.getInstance().openMobileApp();
        }, RetryDefaults.DELAY.intValue());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause means returning to the watch never shows this loader again.
        finish();
    }

}
