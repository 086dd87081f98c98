/*
 * Forwards a configure request for the dark large widget to MainActivity and reports the result
 * back. onCreate passes the widget id, msisdn and APP_WIDGET_PROGRESS_KEY value along with a
 * login-from-widget flag. On success, onActivityResult sets RESULT_OK with the widget id and
 * broadcasts an update to MyTimWidgetProviderBigDark for that id alone.
 */
package it.tim.mytim.features.widget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;

import com.adobe.marketing.mobile.MobileCore;

import it.tim.mytim.MainActivity;

import timber.log.Timber;

public class MyTimWidgetConfigurationActivityBigDark extends AppCompatActivity {

    public static final String TAG = "it.tim.mytim.features.widget.MyTimWidgetConfigurationActivityBigDark";


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 matches the request code passed to startActivityForResult below. Other results
        // finish the activity with RESULT_CANCELED.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            Intent resultValue = new Intent();
            // The widget id is read from MainActivity's returned data and defaults to 0 when that
            // extra is missing; the same value feeds the update broadcast below.
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, data.getIntExtra("APP_WIDGET_ID_KEY", 0));
            setResult(RESULT_OK, resultValue);

            Intent intent = new Intent(this, MyTimWidgetProviderBigDark.class);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{data.getIntExtra("APP_WIDGET_ID_KEY", 0)});
            intent.putExtra("APP_WIDGET_ID_KEY", data.getIntExtra("APP_WIDGET_ID_KEY", 0));
            // from_configuration is always put, even as false, and the provider checks only
            // hasExtra, so this update is always treated as coming from configuration.
            intent.putExtra("from_configuration", data.getBooleanExtra("from_configuration", false));
            sendBroadcast(intent);
            finish();
        } else if (requestCode == 100) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SplashScreen.installSplashScreen(this);
        super.onCreate(savedInstanceState);
        setContentView(it.ixdevex.centodiciannove.R.layout.activity_my_tim_widget_configuration);

        // Find the widget id from the intent.
        Bundle extras = this.getIntent().getExtras();
        // getExtras() returns null for an intent without extras, so the launching intent must
        // carry some; a missing widget id reads as 0.
        int mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
        String mSisdn = extras.getString("msisdn");
        String mProgress = extras.getString("APP_WIDGET_PROGRESS_KEY");
        Timber.tag(TAG).e("onCreate: %s %s", getIntent().getAction(), mSisdn);

        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("LOGIN_FROM_WIDGET_KEY", true);
        intent.putExtra("APP_WIDGET_ID_KEY", mAppWidgetId);
        intent.putExtra("msisdn", mSisdn);
        intent.putExtra("APP_WIDGET_PROGRESS_KEY", mProgress);
        // Only a fresh start launches MainActivity; after recreation from saved state the earlier
        // request's result is still delivered here.
        if (savedInstanceState == null) startActivityForResult(intent, 100);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobileCore.lifecyclePause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // MobileCore gets the application before lifecycleStart on every resume; onPause pauses
        // the lifecycle again.
        MobileCore.setApplication(this.getApplication());
        MobileCore.lifecycleStart(null);
    }

}
