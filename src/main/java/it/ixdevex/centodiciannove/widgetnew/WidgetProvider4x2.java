/*
 * Provides a 4x2 widget. onReceive records in the static manualRefresh whether the broadcast came
 * from the widget's own refresh button, marked by the REFRESH_MANUALE extra, then lets the
 * framework dispatch it. onUpdate acts only when a stored user profile has a non-empty user id. In
 * that case it starts WidgetUpdaterService and shows each widget with the progress wheel in place
 * of the refresh button. buildViews is the shared builder for layout, alpha and click targets.
 * updateWidgets pushes one RemoteViews to every current instance, and createRefreshIntent makes
 * the update broadcast that the refresh button fires.
 */
package it.ixdevex.centodiciannove.widgetnew;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.core.AppLogger;
import it.ixdevex.centodiciannove.application.core.LogCategory;
import it.ixdevex.centodiciannove.application.core.AppPreferences;
import it.ixdevex.centodiciannove.ui.activity.refactoring.chooser.ChooserActivity;
import it.ixdevex.centodiciannove.ui.activity.refactoring.offertaprioritaria.OffertaPrioritariaActivity;

public class WidgetProvider4x2 extends AppWidgetProvider {

    public static String offertaAction = "ActionReceiverOffertaPrioritaria";
    public static String refreshAction = "ActionReceiverRefresh";
    public static String settingsAction = "ActionReceiverSettings";
    public static String homeAction = "ActionReceiverHome";

    /**
     * Static and shared across the process; it is reset on every broadcast this provider receives.
     */
    public static boolean manualRefresh = false;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Resetting first means a manual flag from an earlier broadcast never carries over to this
        // one.
        manualRefresh = false;
        if (null != intent && null != intent.getExtras() &&
                intent.getExtras().getBoolean("REFRESH_MANUALE")) {
                manualRefresh = true;
        }
        // For ACTION_APPWIDGET_UPDATE the framework reads EXTRA_APPWIDGET_IDS and calls onUpdate
        // with them.
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        AppLogger.getInstance().log(LogCategory.WIDGET, "onUpdate method called");

        final UserProfile userProfile = AppPreferences.getInstance().getUserProfile(context);

        // compareTo("") != 0 means the id is non-empty. Without such a profile, this method
        // neither redraws the widgets nor starts the service.
        if (userProfile != null && userProfile.getUserId() != null && userProfile.getUserId().compareTo("") != 0) {
            context.startService(new Intent(context, WidgetUpdaterService.class));
            for (int oneWidgetId : appWidgetIds) {
                // Each widget gets its own freshly built views with the progress wheel visible and
                // the refresh button gone.
                RemoteViews views = buildViews(context);
                views.setViewVisibility(R.id.widget_progress_whell, View.VISIBLE);
                views.setViewVisibility(R.id.widget_carica, View.GONE);
                appWidgetManager.updateAppWidget(oneWidgetId, views);
            }
        }
    }

    /**
     * Builds an explicit update broadcast to this provider, carrying the ids present when it is
     * created. Widgets added afterwards are not in that array.
     */
    public static Intent createRefreshIntent(Context context) {
        Intent refreshIntent = new Intent(context, WidgetProvider4x2.class);

        // Set the action for the intent.
        refreshIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int ids[] = appWidgetManager.getAppWidgetIds(new ComponentName(context, WidgetProvider4x2.class));
        refreshIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);

        return refreshIntent;
    }

    public static void updateWidgets(Context context, RemoteViews views) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);

        ComponentName appWidgets = new ComponentName(context, WidgetProvider4x2.class);
        int[] appWidgetIds = manager.getAppWidgetIds(appWidgets);

        manager.updateAppWidget(appWidgetIds, views);
    }

    public static RemoteViews buildViews(Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout_4x2);

        Intent intentSettings = new Intent(context, WidgetSettings4x2.class);
        intentSettings.setAction(settingsAction);

        Intent intentOffertaPrioritaria = new Intent(context, OffertaPrioritariaActivity.class);
        intentOffertaPrioritaria.setAction(offertaAction);

        // Built from the application context and marked REFRESH_MANUALE, so its arrival sets
        // manualRefresh to true.
        Intent intentRefresh = createRefreshIntent(context.getApplicationContext());
        intentRefresh.putExtra("REFRESH_MANUALE", true);

        Intent intentLogin = new Intent(context, ChooserActivity.class);

        UserProfile userProfile = AppPreferences.getInstance().getUserProfile(context);
        // Falls back to 80% with no profile, which is 80 * 255 / 100 = 204 alpha.
        int opacity = userProfile != null ? userProfile.getOpacity() : 80;
        remoteViews.setInt(R.id.view_background, "setAlpha", opacity * 255 / 100);

        PendingIntent pendingIntentOffertaPrioritaria = PendingIntent.getActivity(context, 0, intentOffertaPrioritaria, 0);
        PendingIntent pendingIntentRefresh = PendingIntent.getBroadcast(context.getApplicationContext(), 0, intentRefresh, 0);
        PendingIntent pendingIntentSettings = PendingIntent.getActivity(context, 0, intentSettings, 0);
        // Only the login PendingIntent uses FLAG_UPDATE_CURRENT. With flags 0, an existing
        // PendingIntent for an equal Intent is reused with its original extras, and extras do not
        // count toward Intent equality.
        PendingIntent pendingIntentLogin = PendingIntent.getActivity(context, 0, intentLogin, PendingIntent.FLAG_UPDATE_CURRENT);

        // The refresh target is a broadcast; the other targets start activities.
        remoteViews.setOnClickPendingIntent(R.id.widget_ico_offerta_prioritaria, pendingIntentOffertaPrioritaria);
        remoteViews.setOnClickPendingIntent(R.id.widget_carica, pendingIntentRefresh);
        remoteViews.setOnClickPendingIntent(R.id.widget_impostazioni, pendingIntentSettings);
        remoteViews.setOnClickPendingIntent(R.id.widget_tim_logo, pendingIntentLogin);
        remoteViews.setOnClickPendingIntent(R.id.widget_ico_ricarica, pendingIntentLogin);

        return remoteViews;
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        AppLogger.getInstance().log(LogCategory.WIDGET, "onDeleted method called");
        // For each valid id the superclass is called with the whole array. Widget data is cleared
        // only when no instance of this provider remains.
        for (int appWidgetId : appWidgetIds) {
            if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                super.onDeleted(context, appWidgetIds);
                int[] remainingIds = AppWidgetManager.getInstance(context)
                        .getAppWidgetIds(new ComponentName(context, WidgetProvider4x2.class));
                if (remainingIds == null || remainingIds.length == 0) {
                    AppPreferences.getInstance().clearWidgetData(context);
                }
            }
        }
    }

}
