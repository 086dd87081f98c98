/*
 * Runs a home-screen widget. On update it inflates the widget layout, sets the background alpha
 * from the stored WidgetConfig, and wires click targets: refresh goes as a broadcast back to this
 * provider, settings opens WidgetSettings, and the logo and recharge views open NewLoginActivity.
 * onReceive handles widget deletion itself. For the refresh action or a system update broadcast it
 * starts UpdateWidgetService and then passes the intent to the framework, which calls onUpdate for
 * update broadcasts. onDeleted clears stored widget data once the manager reports no instances of
 * this provider left.
 */
package it.ixdevex.centodiciannove.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.core.AppLogger;
import it.ixdevex.centodiciannove.application.core.LogCategory;
import it.ixdevex.centodiciannove.application.core.AppPreferences;
import it.ixdevex.centodiciannove.application.core.WidgetConfig;
import it.ixdevex.centodiciannove.ui.activity.refactoring.login.NewLoginActivity;

public class WidgetProvider extends AppWidgetProvider {
	public static String refreshAction = "ActionReceiverRefresh";
	public static String settingsAction = "ActionReceiverSettings";
	public static String homeAction = "ActionReceiverHome";

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		AppLogger.getInstance().log(LogCategory.WIDGET, "onUpdate method called");
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout);

		WidgetConfig config = AppPreferences.getInstance().getWidgetConfig(context);
		// Opacity is a percentage mapped to a 0..255 alpha with integer arithmetic; for example 80
		// gives 80 * 255 / 100 = 204.
		remoteViews.setInt(R.id.view_background, "setAlpha", config.opacity * 255 / 100);

		Intent intentSettings = new Intent(context, WidgetSettings.class);
		intentSettings.setAction(settingsAction);

		Intent intentRefresh = new Intent(context, WidgetProvider.class);
		intentRefresh.setAction(refreshAction);

		Intent intentLogin = new Intent(context, NewLoginActivity.class);
		intentLogin.setAction(homeAction);

		// All three use request code 0 and flags 0, so a PendingIntent already registered for an
		// equal Intent is returned as it is.
		PendingIntent pendingIntentRefresh = PendingIntent.getBroadcast(context, 0, intentRefresh, 0);
		PendingIntent pendingIntentSettings = PendingIntent.getActivity(context, 0, intentSettings, 0);
		PendingIntent pendingIntentLogin = PendingIntent.getActivity(context, 0, intentLogin, 0);

		remoteViews.setOnClickPendingIntent(R.id.widget_carica, pendingIntentRefresh);
		remoteViews.setOnClickPendingIntent(R.id.widget_impostazioni, pendingIntentSettings);
		// Four separate views share the same login PendingIntent.
		remoteViews.setOnClickPendingIntent(R.id.widget_119_logo, pendingIntentLogin);
		remoteViews.setOnClickPendingIntent(R.id.widget_tim_logo, pendingIntentLogin);
		remoteViews.setOnClickPendingIntent(R.id.widget_btn_ricarica, pendingIntentLogin);
		remoteViews.setOnClickPendingIntent(R.id.widget_ico_ricarica, pendingIntentLogin);

		appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String intentAction = intent.getAction();
		AppLogger.getInstance().log(LogCategory.WIDGET, "onReceive action = " + intentAction);
		// The deleted case never reaches super.onReceive, so onDeleted runs once, from here, for
		// the single id carried in the extras.
		if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(intentAction)) {
			int widgetId = intent.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
			if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
				this.onDeleted(context, new int[] { widgetId });
			}
		} else {
			// Both branches start the same service; only the update branch adds
			// fromPreferences=true. Afterwards super.onReceive still dispatches the standard
			// widget broadcasts, including the update that leads to onUpdate.
			if (intent.getAction().equals(refreshAction)) {
				context.startService(new Intent(context, UpdateWidgetService.class));
			} else if (intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
				AppLogger.getInstance().log(LogCategory.WIDGET, "probabilmente system boot ");
				Intent notPasswordIntent = new Intent(context, UpdateWidgetService.class);
				notPasswordIntent.putExtra("fromPreferences", true);
				context.startService(notPasswordIntent);
			}
			super.onReceive(context, intent);
		}
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		AppLogger.getInstance().log(LogCategory.WIDGET, "onDeleted method called");
		// Each valid id triggers super.onDeleted with the whole array and a fresh count of the
		// remaining instances. Shared widget data is cleared only when that count is zero or the
		// manager returns null.
		for (int appWidgetId : appWidgetIds) {
			if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
				super.onDeleted(context, appWidgetIds);
				int[] remainingIds = AppWidgetManager.getInstance(context)
						.getAppWidgetIds(new ComponentName(context, WidgetProvider.class));
				if (remainingIds == null || remainingIds.length == 0) {
					AppPreferences.getInstance().clearWidgetData(context);
				}
			}
		}
	}
}
