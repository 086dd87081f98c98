/*
 * Base for the widget providers: it turns widget broadcasts into WidgetPresenter calls and acts as
 * the presenter's view. onReceive records from an update broadcast's extras whether it came from
 * configuration, boot or a user refresh, and may widen the target ids before AppWidgetProvider
 * dispatches to onUpdate. onUpdate then has a presenter refresh each widget, reading the flags
 * back through the view query methods. The helpers build visibility changes, profile views, tap
 * PendingIntents and alpha hex strings from the stored context.
 */
package it.tim.mytim.features.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.widget.RemoteViews;

import it.ixdevex.centodiciannove.R;

import it.tim.domain.models.dashboard.MobileLineInfo;
import it.tim.mytim.MainActivity;
import it.tim.mytim.features.dashboard.customview.ImageProvider;
import it.tim.mytim.features.widget.custom_view.ProfilesOfferWidgetView;
import it.tim.mytim.shared.utils.TrackingManager;
import it.tim.mytim.utils.ValidationUtils;

import timber.log.Timber;

@SuppressWarnings("PMD.FieldDeclarationsShouldBeAtStartOfClass")
public abstract class TimWidgetProvider extends AppWidgetProvider implements WidgetContract.View {

    public static final String TAG = "TimWidgetProvider";
    /**
     * Set at the start of onReceive, onUpdate and onDeleted; isPowerSaveMode, createProfileView
     * and the PendingIntent builders read it, so they must run after one of those.
     */
    public Context context;
    public WidgetContract.View view;
    public WidgetPresenter presenter;
    public boolean fromConfiguration;
    public Class<?> configurationClass;
    /**
     * Must be non-null before a logout, login or boot update arrives, since onReceive builds a
     * ComponentName from it to list the widget ids.
     */
    public Class<? extends TimWidgetProvider> providerClass;
    public boolean fromLogin;
    public boolean refreshFromUser;
    public boolean forceRefresh;
    public boolean fromBoot = false;

    /**
     * The view queries return stored flags under other names: isConfigured gives forceRefresh,
     * isLoggedIn gives refreshFromUser, isVisible gives fromLogin, hasCredentials gives
     * fromConfiguration.
     */
    @Override
    public boolean isConfigured() {
        return forceRefresh;
    }

    @Override
    public boolean isLoggedIn() {
        return refreshFromUser;
    }

    @Override
    public boolean isVisible() {
        return fromLogin;
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        Timber.tag(TAG).e("onAppWidgetOptionsChanged: %s", appWidgetId);
        // Reuses any existing presenter and refreshes only the resized widget, with the boot flag
        // passed as false.
        getOrCreatePresenter(this).refreshWidget(context, appWidgetId, false);
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        Timber.tag(TAG).e("onDeleted: ");
        this.context = context;
        this.presenter = new WidgetPresenter(view);
        // Each removed id gets refreshLineCache from a presenter built fresh from the view field.
        for (int appWidgetId : appWidgetIds) {
            this.presenter.refreshLineCache(appWidgetId);
        }
    }

    @Override
    public void onDisabled(Context context) {
        Timber.tag(TAG).e("onDisabled: ");

    }

    @Override
    public void onEnabled(Context context) {
        Timber.tag(TAG).e("onEnabled: ");
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        Timber.tag(TAG).e("onReceive: %s", action);
        this.context = context;
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)) {
            // A logout update hides each widget's progress and refreshes its line cache, then
            // returns before super.onReceive, so onUpdate never runs for it.
            if (intent.hasExtra("from_logout") && intent.getBooleanExtra("from_logout", false)) {
                int[] appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, providerClass));
                for (int appWidgetId : appWidgetIds) {
                    hideProgress(appWidgetId);
                    if (ValidationUtils.isNull(presenter)) {
                        presenter = new WidgetPresenter(this);
                    }
                    presenter.refreshLineCache(appWidgetId);
                }
                return;
            }
            // hasExtra means an extra set to false still counts; each non-logout update broadcast
            // resets all three flags.
            fromConfiguration = intent.hasExtra("from_configuration");
            fromBoot = intent.hasExtra("IS_FROM_BOOT");
            refreshFromUser = intent.hasExtra("refresh_from_user");
            // Login and boot updates replace EXTRA_APPWIDGET_IDS with every widget id of
            // providerClass, so onUpdate covers all placed widgets; boot also counts as a user
            // refresh.
            if (intent.hasExtra("update_from_login") || intent.hasExtra("IS_FROM_BOOT")) {
                if (intent.hasExtra("IS_FROM_BOOT")) {
                    refreshFromUser = true;
                }
                int[] appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, providerClass));
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
            }
        }
        // AppWidgetProvider calls onUpdate only when EXTRA_APPWIDGET_IDS is non-empty, so an
        // update without ids reaches no widget.
        super.onReceive(context, intent);
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        Timber.tag(TAG).e("onRestored: ");
    }

    /**
     * Called when the widgets have to be updated
     *
     * @param context          {@link Context}
     * @param appWidgetManager {@link AppWidgetManager}
     * @param appWidgetIds     Array of ID tracked by {@link AppWidgetManager}
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Timber.tag(TAG).e("onUpdate");
        this.context = context;
        // A new presenter is built for each id, so after the loop the field holds the one for the
        // last id.
        for (int appWidgetId : appWidgetIds) {
            presenter = new WidgetPresenter(view);
            Timber.tag(TAG).e("onUpdate: %s", appWidgetId);
            presenter.refreshWidget(context, appWidgetId, fromBoot);
        }
    }

    @Override
    public boolean hasCredentials() {
        return fromConfiguration;
    }

    @Override
    public void clearAll() {
        TrackingManager.trackState("widget", "widget");
    }

    /**
     * updateAppWidget replaces the widget's whole layout with these RemoteViews rather than
     * merging them.
     */
    public void updateWidget(int appWidgetId, RemoteViews remoteViews) {
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, remoteViews);
    }

    public boolean isPowerSaveMode() {
        PowerManager powerManager = context.getSystemService(PowerManager.class);
        boolean isPowerSaveMode = powerManager.isPowerSaveMode();
        if (isPowerSaveMode) {
            Timber.tag(TAG).e("isInPowerSaveMode: IN RISPARMIO ENERGETICO");
        } else {
            Timber.tag(TAG).e("isInPowerSaveMode: NON IN RISPARMIO ENERGETICO");
        }
        return isPowerSaveMode;
    }

    /**
     * INVISIBLE keeps a view's space while GONE removes it. These helpers only change remoteViews,
     * and nothing shows until updateWidget sends them.
     */
    public void showViews(RemoteViews remoteViews, int... ids) {
        for (int id : ids) {
            remoteViews.setViewVisibility(id, View.VISIBLE);
        }
    }

    public void setViewsInvisible(RemoteViews remoteViews, int... ids) {
        for (int id : ids) {
            remoteViews.setViewVisibility(id, View.INVISIBLE);
        }
    }

    public void hideViews(RemoteViews remoteViews, int... ids) {
        for (int id : ids) {
            remoteViews.setViewVisibility(id, View.GONE);
        }
    }

    public ProfilesOfferWidgetView createProfileView(MobileLineInfo.ProfileBundleUiModel mobileInformation, boolean isFitWidth) {
        ProfilesOfferWidgetView profilesOfferWidgetView = new ProfilesOfferWidgetView(context);
        profilesOfferWidgetView.setIcon(ImageProvider.getChartIcon(context, mobileInformation.getType().name()));
        profilesOfferWidgetView.setText(mobileInformation.getTitle());
        profilesOfferWidgetView.setColor(R.color.white);
        if (isFitWidth) {
            profilesOfferWidgetView.setTextDim(16.0F);
        }
        return profilesOfferWidgetView;
    }

    public PendingIntent createConfigurePendingIntent(Class<?> widgetTycConfigurationActivity, int appWidgetId) {

        // Loading this widget's settings first makes the msisdn and transparency extras reflect
        // it; with no presenter both are empty strings.
        if (ValidationUtils.isNotNull(this.presenter)) {
            this.presenter.loadWidgetSettings(appWidgetId);
        }

        Intent configIntent = new Intent(context, widgetTycConfigurationActivity);
        configIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
        configIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        configIntent.putExtra("msisdn", presenter != null ? presenter.getSelectedMsisdn() : "");
        configIntent.putExtra("APP_WIDGET_PROGRESS_KEY", presenter != null ? presenter.getTransparency(appWidgetId) : "");
        configIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Using the widget id as request code keeps each widget's PendingIntent separate, since
        // extras are not compared when matching, so FLAG_UPDATE_CURRENT rewrites only this
        // widget's. API 31+ requires a mutability flag.
        return Build.VERSION.SDK_INT >= 31 ? PendingIntent.getActivity(context, appWidgetId, configIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE) : PendingIntent.getActivity(context, appWidgetId, configIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public PendingIntent createRefreshPendingIntent(Class<?> aClass, int appWidgetId) {
        Intent configIntent = new Intent(context, aClass);
        configIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        configIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetId});
        configIntent.putExtra("refresh_from_user", true);
        return Build.VERSION.SDK_INT >= 31 ? PendingIntent.getBroadcast(context, appWidgetId, configIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE) : PendingIntent.getBroadcast(context, appWidgetId, configIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public PendingIntent createDeeplinkPendingIntent(String msisdn) {
        Intent configIntent = new Intent(context, MainActivity.class);
        configIntent.setAction(Intent.ACTION_VIEW);
        // The msisdn is part of the data URI, and the URI counts in PendingIntent matching, so
        // each msisdn gets its own PendingIntent despite the shared request code 0.
        Uri uri = Uri.parse("mytim://open?section=DASHBOARD&msisdn=" + msisdn + "&deeplinkFromWidget=true");
        configIntent.setData(uri);
        configIntent.putExtra("deeplinkFromWidget", true);
        return PendingIntent.getActivity(context, //
                0, //
                configIntent, //
                PendingIntent.FLAG_IMMUTABLE);

    }

    /**
     * Converts a 0–100 percentage to a two-digit hex alpha: 50 gives 127.5, rounded to 128, "80";
     * 5 gives 12.75, then 13, "d", padded to "0d"; 100 gives "ff". Above 100 yields three digits.
     */
    public String getHexOpacity(int opacity) {
        Timber.tag(TAG).e("getHexOpacity: value %s", opacity);
        float floatConverted = 0.0F;
        floatConverted = opacity * 255.0F;
        floatConverted /= 100;
        Timber.tag(TAG).e("getHexOpacity: floatConverted %s", floatConverted);
        int valueConverted = Math.round(floatConverted);
        Timber.tag(TAG).e("getHexOpacity: valueConverted %s", valueConverted);
        String colorStringHex = String.format("%2s", Integer.toHexString(valueConverted)).replace(" ", "0");
        Timber.tag(TAG).e("getHexOpacity: colorStringHex %s", colorStringHex);
        return colorStringHex;
    }

    /**
     * Lazily creates the presenter; once one exists the view argument is ignored, and the
     * no-argument overload passes this provider.
     */
    public WidgetPresenter getOrCreatePresenter(WidgetContract.View view) {
        if (presenter != null) {
            return presenter;
        }
        presenter = new WidgetPresenter(view);
        return presenter;
    }

    public WidgetPresenter getOrCreatePresenter() {
        return getOrCreatePresenter(this);
    }

}
