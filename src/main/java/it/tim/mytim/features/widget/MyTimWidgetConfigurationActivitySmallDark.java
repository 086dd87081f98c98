/*
 * Sends a configure request for the dark small widget to MainActivity and returns its outcome to
 * the widget. onCreate packs the widget id, msisdn and APP_WIDGET_PROGRESS_KEY into the
 * MainActivity intent along with a login-from-widget flag. After RESULT_OK, onActivityResult sets
 * the widget id as the result and broadcasts an update for that one widget to
 * MyTimWidgetProviderSmallDark.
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

public class MyTimWidgetConfigurationActivitySmallDark extends AppCompatActivity {
    public static final String TAG = "it.tim.mytim.features.widget.MyTimWidgetConfigurationActivitySmallDark";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used in onCreate. Any other result for it, or a cancel,
        // finishes the activity with RESULT_CANCELED.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            Intent resultValue = new Intent();
            // MainActivity's result must carry APP_WIDGET_ID_KEY; without it both the returned id
            // and the broadcast target become 0.
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, data.getIntExtra("APP_WIDGET_ID_KEY", 0));
            setResult(RESULT_OK, resultValue);

            Intent intent = new Intent(this, MyTimWidgetProviderSmallDark.class);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{data.getIntExtra("APP_WIDGET_ID_KEY", 0)});
            intent.putExtra("APP_WIDGET_ID_KEY", data.getIntExtra("APP_WIDGET_ID_KEY", 0));
            // The extra is always present after putExtra, and the provider uses hasExtra, so a
            // false value still marks the update as from configuration.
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
        // getExtras() is null when no extras were sent, so a launch without extras cannot get past
        // here; a missing id reads as 0.
        int mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
        String mSisdn = extras.getString("msisdn");
        String mTrasparency = extras.getString("APP_WIDGET_PROGRESS_KEY");
        Timber.tag(TAG).e("onCreate: %s %s", getIntent().getAction(), mSisdn);

        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("LOGIN_FROM_WIDGET_KEY", true);
        intent.putExtra("APP_WIDGET_ID_KEY", mAppWidgetId);
        intent.putExtra("APP_WIDGET_PROGRESS_KEY", mTrasparency);
        intent.putExtra("msisdn", mSisdn);
        // A saved state means a recreated instance whose MainActivity request is already pending,
        // so no second request is started.
        if (savedInstanceState == null) {
            startActivityForResult(intent, 100);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobileCore.lifecyclePause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume the application is registered with MobileCore before lifecycleStart;
        // onPause pairs it with lifecyclePause.
        MobileCore.setApplication(this.getApplication());
        MobileCore.lifecycleStart(null);
    }
}
