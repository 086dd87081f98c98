/*
 * Forwards a configure request for the small widget to MainActivity and hands the outcome back to
 * the widget. onCreate copies the widget id, msisdn and APP_WIDGET_PROGRESS_KEY into the
 * MainActivity intent together with a login-from-widget flag. When that returns RESULT_OK,
 * onActivityResult returns the widget id and sends MyTimWidgetProviderSmall an update for that
 * single widget.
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

public class MyTimWidgetConfigurationActivitySmall extends AppCompatActivity {

    public static final String TAG = "it.tim.mytim.features.widget.MyTimWidgetConfigurationActivitySmall";


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 matches the request code sent in onCreate. Cancelled results finish the activity
        // with RESULT_CANCELED.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            Intent resultValue = new Intent();
            // The id is taken from MainActivity's result data with default 0, so that activity
            // must return APP_WIDGET_ID_KEY for the right widget to be reported.
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, data.getIntExtra("APP_WIDGET_ID_KEY", 0));
            setResult(RESULT_OK, resultValue);

            Intent intent = new Intent(this, MyTimWidgetProviderSmall.class);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{data.getIntExtra("APP_WIDGET_ID_KEY", 0)});
            intent.putExtra("APP_WIDGET_ID_KEY", data.getIntExtra("APP_WIDGET_ID_KEY", 0));
            // Because putExtra always sets from_configuration and the provider tests only for its
            // presence, the provider sees this as a configuration update whatever the boolean is.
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
        // extras is null when the intent has no extras, so this activity must be started with
        // them; an absent id gives 0.
        int mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
        String mSisdn = extras.getString("msisdn");
        String mTrasparency = extras.getString("APP_WIDGET_PROGRESS_KEY");
        Timber.tag(TAG).e("onCreate: %s %s", getIntent().getAction(), mSisdn);

        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("LOGIN_FROM_WIDGET_KEY", true);
        intent.putExtra("APP_WIDGET_ID_KEY", mAppWidgetId);
        intent.putExtra("APP_WIDGET_PROGRESS_KEY", mTrasparency);
        intent.putExtra("msisdn", mSisdn);
        // Guarded so that recreating the activity, for example on rotation, does not launch
        // MainActivity twice for one configuration.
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
        // The application is handed to MobileCore before lifecycleStart on each resume; onPause
        // ends with lifecyclePause.
        MobileCore.setApplication(this.getApplication());
        MobileCore.lifecycleStart(null);
    }
}
