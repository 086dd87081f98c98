/*
 * Configuration activity for widgets served by MyTimWidgetProviderH1Refactored. It starts the
 * phone or tablet main activity with the widget id, msisdn and progress extras and a
 * login-from-widget flag. On an OK result it hands the widget id back to the host and asks the
 * provider to redraw that widget. Any other result for its request cancels configuration.
 * MobileCore lifecycle tracking runs between onResume and onPause.
 */
package it.tim.mytim.features.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.adobe.marketing.mobile.MobileCore;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.SmartphoneMainActivity;
import it.tim.mytim.TabletMainActivity;

public class MyTimWidgetConfigurationActivityH1 extends AppCompatActivity {

  public static final String logTag =
      MyTimWidgetConfigurationActivityH1.class.getCanonicalName();

  @Override
  public void onResume() {
    super.onResume();

    MobileCore.setApplication(this.getApplication());
    // lifecycleStart needs the application set just above. Each start is matched by lifecyclePause
    // in onPause.
    MobileCore.lifecycleStart(null);

  }

  @Override
  public void onPause() {
    super.onPause();
    MobileCore.lifecyclePause();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_tim_widget_configuration);

    Bundle  extras = getIntent().getExtras();

    // A missing "appWidgetId" extra reads as 0 and is passed on as such under "APP_WIDGET_ID_KEY".
    int appWidgetId = extras.getInt("appWidgetId");
    String msisdn = extras.getString("msisdn");
    String progress = extras.getString("APP_WIDGET_PROGRESS_KEY");
    Log.d(logTag, "onCreate: "+getIntent().getAction());

    Intent intent;

    // The boolean resource is_phone selects the smartphone or the tablet entry activity.
    if (getResources().getBoolean(R.bool.is_phone)) {
      intent = new Intent(this, SmartphoneMainActivity.class);
    } else {
      intent = new Intent(this, TabletMainActivity.class);
    }

    intent.putExtra("LOGIN_FROM_WIDGET_KEY", true);
    intent.putExtra("APP_WIDGET_ID_KEY", appWidgetId);
    intent.putExtra("APP_WIDGET_PROGRESS_KEY", progress);
    intent.putExtra("msisdn",msisdn);

    // savedInstanceState is non-null only on recreation, when the login started earlier is still
    // pending, so it is not launched twice.
    if (savedInstanceState == null) {
      startActivityForResult(intent,100);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode==100 && resultCode == RESULT_OK) {
      Intent resultValue = new Intent();
      // The widget id comes from the login result rather than from this activity's own extras,
      // falling back to INVALID_APPWIDGET_ID.
      resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, data.getIntExtra("APP_WIDGET_ID_KEY", AppWidgetManager.INVALID_APPWIDGET_ID));
      // Set before finish so the host gets the widget id. Other results cancel.
      setResult(Activity.RESULT_OK, resultValue);
      // Sends ACTION_APPWIDGET_UPDATE directly to the provider for just this one id, so the widget
      // is drawn right after configuration.
      Intent intent = new Intent(this,MyTimWidgetProviderH1Refactored.class);
      intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
      intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,new int[] {data.getIntExtra("APP_WIDGET_ID_KEY", AppWidgetManager.INVALID_APPWIDGET_ID)});
      intent.putExtra("APP_WIDGET_ID_KEY",data.getIntExtra("APP_WIDGET_ID_KEY", AppWidgetManager.INVALID_APPWIDGET_ID));
      // Passes on whether the login reported "from_configuration", defaulting to false.
      intent.putExtra("from_configuration", data.getBooleanExtra("from_configuration", false));
      this.sendBroadcast(intent);
      this.finish();
    } else if (requestCode==100) {
      setResult(Activity.RESULT_CANCELED);
      this.finish();
    }
  }
}
