/*
 * Shows the splash layout and starts node resolution through ConnectorManager 10 ms later. The
 * first resume is let through, and any later resume closes the splash.
 */
package it.tim.wear;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import it.tim.wear.common.BaseActivity;
import it.tim.wear.features.managers.ConnectorManager;

public class SplashActivity extends BaseActivity {

    private static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * The first onResume after onCreate only clears this flag; every later resume finishes the
     * activity.
     */
    private Boolean mIsFirstLaunch = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        startConnector();
    }

    private void startConnector() {
        // The application context is passed rather than the activity.
        new Handler().postDelayed(() -> ConnectorManager.getInstance().resolveNodes(getApplicationContext()), 10);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        if (mIsFirstLaunch) {
            mIsFirstLaunch = false;
        } else {
            finish();
        }
    }
}
