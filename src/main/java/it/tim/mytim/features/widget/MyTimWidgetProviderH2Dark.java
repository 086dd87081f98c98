/*
 * Drives a dark-themed home-screen widget by building one RemoteViews tree per broadcast and
 * pushing it to a given widget id. onReceive creates the tree and registers this instance with the
 * superclass before its dispatch. The presenter's callbacks then toggle visibility, render text or
 * counters into bitmaps, rebind click intents and end with updateWidget. Bundle data is drawn at
 * fixed dp sizes when the is_phone resource is true. Otherwise the sizes and child layouts come
 * from the widget's current minimum width via calculateColumns. Connection and icon error flags
 * are recorded in the presenter next to each visual change.
 */
package it.tim.mytim.features.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import it.tim.mytim.features.widget.WidgetPresenter;

import formatter.OfferLabelFormatter;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.dashboard.network.models.response.BundleAggregateResponseModel;
import it.tim.mytim.features.dashboard.network.models.response.CreditResponseModel;
import it.tim.mytim.features.widget.custom_view.ProfilesOfferWidgetView;
import it.tim.mytim.features.widget.custom_view.WidgetCounterView;

import it.tim.mytim.shared.view_utils.DimensionUtils;

import it.tim.mytim.common.ObjectUtils;
import utils.DateFormatter;
import it.tim.mytim.utils.StringUtils;

import icons.OfferIconProvider;

/**
 * Every show, hide and fill method writes into the views field, so it relies on onReceive having
 * run earlier in the same instance; views is assigned nowhere else.
 */
public class MyTimWidgetProviderH2Dark extends TimWidgetProvider {
    public static final String TAG = MyTimWidgetProviderH2Refactored.class.getSimpleName();
    /**
     * Rebuilt from widget_mytim_h2_dark on each onReceive and mutated by whichever callbacks run
     * during that broadcast. The fill methods receive this same object as their views parameter.
     */
    public RemoteViews views;
    /**
     * Sizes here are in dp and are converted with DimensionUtils.dpToPx where they are used.
     * cellWidth 90 gives cellHeight 100, the fixed size of each phone counter cell.
     */
    public int cellWidth = 90;
    public int cellHeight = cellWidth + 10;

    /**
     * 270 dp, the width of three cells, used to measure and lay out the multi-line text bitmaps.
     */
    public int descriptionWidth = cellWidth * 3;

    /**
     * Phone profile tiles are 100 by 80 dp. profileHeight is computed once, during field
     * initialisation, so a later change to profileWidth does not move it.
     */
    public int profileWidth = 100;
    public int profileHeight = profileWidth - 20;

    /**
     * Tablet profile tile width: 110 dp for exactly four columns and 130 dp for any other count,
     * including the 1 to 3 columns that narrow widgets produce.
     */
    public final int getProfileWidthForColumns(int columns) {
        int baseWidth = profileWidth;
        return columns == 4 ? baseWidth + 10 : baseWidth + 30;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive: ");
        // widgetView and widgetClass are assigned before super.onReceive so that code run during
        // the superclass dispatch sees this instance and its class.
        widgetView = this;
        widgetClass = this.getClass();
        // A fresh tree per broadcast: nothing set on views during an earlier broadcast is present
        // in this one, so each callback sets the visibility and clicks it needs.
        views = new RemoteViews(context.getPackageName(), R.layout.widget_mytim_h2_dark);
        super.onReceive(context, intent);
    }

    @Override
    public void hideIconError(int appWidgetId) {
        Log.d(TAG, "hideIconError: ");
        // The flag is stored per widget id in the presenter before the visual change is pushed.
        getPresenter(this).setIconError(false, appWidgetId);
        setViewsGone(views,
                R.id.iv_error
        );

        setViewsVisible(views,
                R.id.iv_reload_time
        );

        updateWidget(appWidgetId, views);
    }

    @Override
    public void showIconError(int appWidgetId) {
        Log.d(TAG, "showIconError: ");
        // Mirrors hideIconError. The reload time is put in the invisible set rather than the gone
        // set, while the error icon takes its place.
        getPresenter(this).setIconError(true, appWidgetId);
        setViewsVisible(views,
                R.id.iv_error
        );

        setViewsInvisible(views,
                R.id.iv_reload_time
        );

        updateWidget(appWidgetId, views);
    }

    @Override
    public void showFirstView(int appWidgetId) {
        Log.d(TAG, "showFirstView: " + appWidgetId);

        // Resets the stored connection-error flag for this id before the first-use prompt replaces
        // whatever the widget showed.
        getPresenter(this).setConnectionError(appWidgetId, false);
        setViewsGone(views,
                R.id.rl_consistence,
                R.id.iv_configuration,
                R.id.rl_aggregate_container,
                R.id.iv_reload_time
        );

        setViewsVisible(views,
                R.id.iv_go_to_login,
                R.id.rl_reload
        );

        setViewsInvisible(views,
                R.id.iv_configuration,
                R.id.iv_mobile_number,
                R.id.iv_credit,
                R.id.iv_bonus
        );

        // The prompt is rendered into an image by createTextBitmap. Its arguments are the string,
        // the widget_text colour, the text_18_pt dimension truncated to whole pixels, and a font
        // resource. No click intent is set here.
        views.setImageViewBitmap(R.id.iv_go_to_login, createTextBitmap(context.getResources().getString(R.string.widget_first_show), context.getResources().getColor(R.color.widget_text), (int) context.getResources().getDimension(R.dimen.text_18_pt), R.font.timsans_regular));

        updateWidget(appWidgetId, views);
    }

    @Override
    public void showSaveCredentials(int appWidgetId) {
        Log.d(TAG, "showSaveCredentials: ");

        // The login-prompt screens (this one, showGoToLogin and showServiceUnavailable) share one
        // visibility pattern. They differ only in the message and the tap target.
        getPresenter(this).setConnectionError(appWidgetId, false);
        setViewsGone(views,
                R.id.rl_aggregate_container,
                R.id.rl_consistence,
                R.id.iv_mobile_number,
                R.id.iv_credit,
                R.id.iv_bonus
        );

        setViewsVisible(views,
                R.id.iv_go_to_login
        );

        setViewsInvisible(views,
                R.id.iv_configuration,
                R.id.rl_reload,
                R.id.iv_mobile_number,
                R.id.iv_credit,
                R.id.iv_bonus
        );

        views.setImageViewBitmap(R.id.iv_go_to_login, createTextBitmap(context.getResources().getString(R.string.widget_save_credentials), context.getResources().getColor(R.color.widget_text), (int) context.getResources().getDimension(R.dimen.text_18_pt), R.font.timsans_regular));

        // The root container and the prompt image both open the H2Dark configuration activity for
        // this widget id, so a tap anywhere on the widget starts it.
        views.setOnClickPendingIntent(R.id.rl_container, getConfigurationPendingIntent(MyTimWidgetConfigurationActivityH2Dark.class, appWidgetId));
        views.setOnClickPendingIntent(R.id.iv_go_to_login, getConfigurationPendingIntent(MyTimWidgetConfigurationActivityH2Dark.class, appWidgetId));

        updateWidget(appWidgetId, views);
    }

    @Override
    public void showConnectionError(int appWidgetId) {
        Log.d(TAG, "showConnectionError: " + appWidgetId);

        // Sets the connection-error flag for this id. showBundleData, showMsisdn and the prompt
        // screens clear it again.
        getPresenter(this).setConnectionError(appWidgetId, true);
        setViewsGone(views,
                R.id.rl_consistence,
                R.id.iv_reload_time,
                R.id.iv_credit,
                R.id.iv_bonus,
                R.id.iv_go_to_login,
                R.id.iv_title,
                R.id.ll_counters_container,
                R.id.iv_go_to_login
        );

        // The reload row stays visible so the user can retry. hideLoaderForConnectionError binds
        // the reload tap for this state.
        setViewsVisible(views,
                R.id.rl_reload,
                R.id.iv_reload,
                R.id.rl_aggregate_container,
                R.id.iv_description,
                R.id.iv_mobile_number
        );

        setViewsInvisible(views,
                R.id.iv_configuration
        );

        // The message is laid out in an off-screen TextView and captured from its drawing cache,
        // which allows up to four centred, wrapped lines ending in an ellipsis.
        TextView textView = new TextView(context);
        textView.setTextColor(
                context.getResources().getColor(R.color.widget_text)
        );

        // setWidth takes pixels, so 90 dp is converted first and then tripled. At density 2 this
        // is 180 * 3 = 540 px, about the same as dpToPx(descriptionWidth) used for measure and
        // layout below.
        textView.setWidth(DimensionUtils.dpToPx(cellWidth) * 3);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        textView.setTypeface(ResourcesCompat.getFont(context, R.font.timsans_regular));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_15_pt));
        textView.setSingleLine(false);
        textView.setMaxLines(4);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(R.string.widget_connection_error);
        // The box is five text_16_pt heights tall in pixels, room for the four-line cap at the
        // smaller 15pt text size.
        textView.measure(
                DimensionUtils.dpToPx(descriptionWidth),
                (int) context.getResources().getDimension(R.dimen.text_16_pt) * 5
        );
        textView.layout(
                0,
                0,
                DimensionUtils.dpToPx(descriptionWidth),
                (int) context.getResources().getDimension(R.dimen.text_16_pt) * 5
        );
        // Enabled after layout, so getDrawingCache captures the view at the size just given to
        // layout.
        textView.setDrawingCacheEnabled(true);

        views.setImageViewBitmap(R.id.iv_description, textView.getDrawingCache());

        updateWidget(appWidgetId, views);

    }

    @Override
    public void showLandLineError(int appWidgetId) {
        Log.d(TAG, "showLandLineError: " + appWidgetId);


        // Unlike the connection-error screen, this one also hides the reload row and the number.
        // It leaves the presenter's connection-error flag unchanged and offers no reload tap.
        setViewsGone(views,
                R.id.rl_consistence,
                R.id.iv_reload_time,
                R.id.iv_credit,
                R.id.iv_bonus,
                R.id.iv_go_to_login,
                R.id.iv_title,
                R.id.ll_counters_container,
                R.id.iv_go_to_login,
                R.id.iv_mobile_number,
                R.id.rl_reload,
                R.id.iv_reload
        );

        setViewsVisible(views,
                R.id.rl_aggregate_container,
                R.id.iv_description
        );

        setViewsInvisible(views,
                R.id.iv_configuration
        );

        // Same off-screen TextView rendering as showConnectionError; only the string differs. Keep
        // the two in step when changing sizes or line limits.
        TextView textView = new TextView(context);
        textView.setTextColor(
                context.getResources().getColor(R.color.widget_text)
        );

        textView.setWidth(DimensionUtils.dpToPx(cellWidth) * 3);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        textView.setTypeface(ResourcesCompat.getFont(context, R.font.timsans_regular));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_15_pt));
        textView.setSingleLine(false);
        textView.setMaxLines(4);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(R.string.widget_landline_error);
        textView.measure(
                DimensionUtils.dpToPx(descriptionWidth),
                (int) context.getResources().getDimension(R.dimen.text_16_pt) * 5
        );
        textView.layout(
                0,
                0,
                DimensionUtils.dpToPx(descriptionWidth),
                (int) context.getResources().getDimension(R.dimen.text_16_pt) * 5
        );
        textView.setDrawingCacheEnabled(true);

        views.setImageViewBitmap(R.id.iv_description, textView.getDrawingCache());

        updateWidget(appWidgetId, views);

    }

    @Override
    public void hideLoaderForConnectionError(int appWidgetId) {
        Log.d(TAG, "hideLoaderForConnectionError: " + appWidgetId);


        // Stops the progress indicator after a failed load and brings back the reload icon,
        // without touching the message drawn by showConnectionError.
        setViewsGone(views,
                R.id.pb_loader,
                R.id.iv_reload_time,
                R.id.iv_credit,
                R.id.iv_bonus
        );

        setViewsVisible(views,
                R.id.iv_reload
        );

        setViewsInvisible(views,
                R.id.iv_configuration
        );

        // The reload tap is rebound on each call because views is rebuilt per broadcast.
        views.setOnClickPendingIntent(R.id.iv_reload, getReloadPendingIntent(this.getClass(), appWidgetId));

        updateWidget(appWidgetId, views);

    }

    /**
     * Not an override. showBundleData calls it when the bundle type matches none of its cases, and
     * its own updateWidget call is then followed by another one from showBundleData.
     */
    public void showGoToLogin(int appWidgetId) {
        Log.d(TAG, "showGoToLogin: " + appWidgetId);
        getPresenter(this).setConnectionError(appWidgetId, false);
        setViewsGone(views,
                R.id.rl_aggregate_container,
                R.id.rl_consistence,
                R.id.iv_mobile_number,
                R.id.iv_credit,
                R.id.iv_bonus
        );

        setViewsVisible(views,
                R.id.iv_go_to_login
        );

        setViewsInvisible(views,
                R.id.iv_configuration,
                R.id.rl_reload,
                R.id.iv_mobile_number,
                R.id.iv_credit,
                R.id.iv_bonus
        );

        views.setImageViewBitmap(R.id.iv_go_to_login, createTextBitmap(context.getResources().getString(R.string.widget_go_to_login), context.getResources().getColor(R.color.widget_text), (int) context.getResources().getDimension(R.dimen.text_18_pt), R.font.timsans_regular));

        views.setOnClickPendingIntent(R.id.rl_container, getConfigurationPendingIntent(MyTimWidgetConfigurationActivityH2Dark.class, appWidgetId));
        views.setOnClickPendingIntent(R.id.iv_go_to_login, getConfigurationPendingIntent(MyTimWidgetConfigurationActivityH2Dark.class, appWidgetId));

        updateWidget(appWidgetId, views);
    }

    @Override
    public void showCredit(CreditResponseModel creditResponseModel, int appWidgetId) {
        Log.d(TAG, "showCredit: " + appWidgetId);
        // Leaves the connection-error flag and the other views as they are, and only fills the
        // credit, bonus and reload-time images.
        setViewsVisible(views,
                R.id.iv_credit,
                R.id.iv_bonus
        );

        // The credit value is concatenated with a space and the euro sign, so a credito of 12.50
        // shows as "12.50 €" at 16pt in the medium font.
        views.setImageViewBitmap(R.id.iv_credit, createTextBitmap(creditResponseModel.getCredito() + " \u20ac", context.getResources().getColor(R.color.widget_text), (int) context.getResources().getDimension(R.dimen.text_16_pt), R.font.timsans_medium));

        // An empty bonus1 shows the no-bonus string; otherwise bonus1 is formatted into
        // widget_bonus. Both use the lighter widget_text_clear colour at 12pt.
        if (StringUtils.isEmpty(creditResponseModel.getBonus1()))
            views.setImageViewBitmap(R.id.iv_bonus, createTextBitmap(context.getResources().getString(R.string.widget_no_bonus), context.getResources().getColor(R.color.widget_text_clear), (int) context.getResources().getDimension(R.dimen.text_12_pt), R.font.timsans_regular));
        else
            views.setImageViewBitmap(R.id.iv_bonus, createTextBitmap(context.getResources().getString(R.string.widget_bonus, creditResponseModel.getBonus1()), context.getResources().getColor(R.color.widget_text_clear), (int) context.getResources().getDimension(R.dimen.text_12_pt), R.font.timsans_regular));

        // The timestamp is the device's current time from DateFormatter at the moment of drawing,
        // not a value taken from the response.
        views.setImageViewBitmap(R.id.iv_reload_time, createTextBitmap(DateFormatter.getCurrentTime(), context.getResources().getColor(R.color.widget_text), (int) context.getResources().getDimension(R.dimen.text_8_pt), R.font.timsans_medium));
        updateWidget(appWidgetId, views);
    }

    @Override
    public void showBundleData(BundleAggregateResponseModel bundleResponseModel, int appWidgetId) {
        Log.d(TAG, "showBundleData: " + appWidgetId);
        // Clears the connection-error flag for this id, since data arrived for it.
        getPresenter(this).setConnectionError(appWidgetId, false);
        // Dispatch is on the exact type string. Switching on a String throws NullPointerException
        // when getType() returns null, and any other unmatched value falls through to
        // showGoToLogin.
        switch (bundleResponseModel.getType()) {
            case "PROFILO":
                // Phones use the fixed dp sizes. Tablets read the widget's current width to choose
                // tile sizes and child layouts.
                if (isPhone()) {
                    fillFixedProfileCounters(views, bundleResponseModel);
                } else {
                    fillDynamicProfileCounters(views, bundleResponseModel, appWidgetId);
                }
                break;
            case "AGGREGATO":
                if (isPhone()) {
                    fillFixedAggregateCounters(views, bundleResponseModel);
                } else {
                    fillDynamicAggregateCounters(views, bundleResponseModel, appWidgetId);
                }
                break;
            case "OFFERTA":
            // Suspended offers are drawn exactly like active ones.
            case "OFFERTA_SOSPESA":
                if (isPhone()) {
                    fillFixedOfferDescription(views, bundleResponseModel);
                } else {
                        fillDynamicOfferDescription(views, bundleResponseModel, appWidgetId);
                }
                break;
            default:
                showGoToLogin(appWidgetId);
                break;
        }
        updateWidget(appWidgetId, views);
    }

    /**
     * Renders each detailinfo entry as a ProfilesOfferWidgetView tile, snapshots it to a bitmap
     * and appends it as an image to ll_counters_container. The row is emptied first, so repeated
     * calls replace the tiles. An empty list leaves the row visible but empty.
     */
    public final void fillFixedProfileCounters(RemoteViews views, BundleAggregateResponseModel bundleResponseModel) {
        views.setViewVisibility(R.id.iv_go_to_login, View.GONE);
        views.setViewVisibility(R.id.iv_description, View.GONE);
        views.setViewVisibility(R.id.rl_aggregate_container, View.VISIBLE);
        views.setViewVisibility(R.id.ll_counters_container, View.VISIBLE);
        views.setViewVisibility(R.id.iv_configuration, View.VISIBLE);
        views.setViewVisibility(R.id.iv_title, View.GONE);
        Log.d(TAG, "handleProfileCase: " + bundleResponseModel.getTitle());
        LinearLayout.LayoutParams params;
        // A single LayoutParams of 100 by 80 dp converted to pixels is shared by every tile.
        params = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(profileWidth),
                DimensionUtils.dpToPx(profileHeight));

        views.removeAllViews(R.id.ll_counters_container);
        for (int i = 0; i < bundleResponseModel.getDetailinfo().size(); i++) {

            ProfilesOfferWidgetView profilesOfferWidgetView = createProfilesOfferView(bundleResponseModel.getDetailinfo().get(i));
            profilesOfferWidgetView.setLayoutParams(params);

            // Passes a colour resource id, not a resolved colour value.
            profilesOfferWidgetView.setColor(R.color.alabaster);

            // The tile is measured and laid out inside an unattached FrameLayout at exactly the
            // tile size, so its drawing cache can be captured without a window.
            FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.addView(profilesOfferWidgetView);

            // render counter into bitmap
            frameLayout.setDrawingCacheEnabled(true);
            frameLayout.measure(
                    DimensionUtils.dpToPx(profileWidth),
                    DimensionUtils.dpToPx(profileHeight)
            );
            frameLayout.layout(
                    0,
                    0,
                    DimensionUtils.dpToPx(profileWidth),
                    DimensionUtils.dpToPx(profileHeight)
            );
            Bitmap chart = frameLayout.getDrawingCache();

            // create needed remote views
            RemoteViews imageViewContainerRemoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.component__widget_image_view_container);
            imageViewContainerRemoteViews.setImageViewBitmap(
                    R.id.iv_counter,
                    chart
            );

            // add to container
            views.addView(R.id.ll_counters_container, imageViewContainerRemoteViews);
        }

    }

    /**
     * Tablet profile tiles. OPTION_APPWIDGET_MIN_WIDTH is halved before calculateColumns, so 660
     * dp gives 330 and then 5 columns. The tiles are 130 by 110 dp and each sits in the tablet_5_2
     * container. Exactly four columns gives 110 by 90 dp and the plain tablet container.
     */
    public final void fillDynamicProfileCounters(RemoteViews views, BundleAggregateResponseModel bundleResponseModel, int appWidgetId) {
        // Options are read at call time, so a resize takes effect on the next draw.
        // onAppWidgetOptionsChanged requests that redraw on tablets.
        Bundle options = AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId);
        int minWidthDp = options
                .getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        int columns;

        // If the option is absent, Bundle.getInt returns 0 and calculateColumns(0) yields 1. That
        // falls to the 130 dp width and the default tablet container.
        minWidthDp = minWidthDp / 2;
        columns = calculateColumns(minWidthDp);
        int computedHeight = getProfileWidthForColumns(columns);

        // Height is the tile width minus 20 dp, the same 20 dp gap profileHeight uses on phones.
        computedHeight = computedHeight - 20;

        views.setViewVisibility(R.id.iv_go_to_login, View.GONE);
        views.setViewVisibility(R.id.iv_description, View.GONE);
        views.setViewVisibility(R.id.rl_aggregate_container, View.VISIBLE);
        views.setViewVisibility(R.id.ll_counters_container, View.VISIBLE);
        views.setViewVisibility(R.id.iv_configuration, View.VISIBLE);
        views.setViewVisibility(R.id.iv_title, View.GONE);
        Log.d(TAG, "handleProfileCase: " + bundleResponseModel.getTitle());
        LinearLayout.LayoutParams params;
        params = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(getProfileWidthForColumns(columns)),
                DimensionUtils.dpToPx(computedHeight));

        views.removeAllViews(R.id.ll_counters_container);
        for (int i = 0; i < bundleResponseModel.getDetailinfo().size(); i++) {

            ProfilesOfferWidgetView profilesOfferWidgetView = createProfilesOfferView(bundleResponseModel.getDetailinfo().get(i));
            profilesOfferWidgetView.setLayoutParams(params);

            profilesOfferWidgetView.setColor(R.color.alabaster);

            FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.addView(profilesOfferWidgetView);

            // render counter into bitmap
            frameLayout.setDrawingCacheEnabled(true);
            frameLayout.measure(
                    DimensionUtils.dpToPx(getProfileWidthForColumns(columns)),
                    DimensionUtils.dpToPx(computedHeight)
            );
            frameLayout.layout(
                    0,
                    0,
                    DimensionUtils.dpToPx(getProfileWidthForColumns(columns)),
                    DimensionUtils.dpToPx(computedHeight)
            );
            Bitmap chart = frameLayout.getDrawingCache();

            // create needed remote views
            RemoteViews imageViewContainerRemoteViews = getLayoutForColumns(columns);
            imageViewContainerRemoteViews.setImageViewBitmap(
                    R.id.iv_counter,
                    chart
            );

            // add to container
            views.addView(R.id.ll_counters_container, imageViewContainerRemoteViews);
        }

    }

    /**
     * Draws one WidgetCounterView per aggregateoffers entry in a 90 by 100 dp cell, renders it to
     * a bitmap and appends it after clearing the row. Unlike the profile path, it leaves
     * iv_go_to_login, iv_description and iv_configuration as they were.
     */
    public final void fillFixedAggregateCounters(RemoteViews views, BundleAggregateResponseModel bundleResponseModel) {
        // set container to visible
        setViewsVisible(views,
                R.id.rl_aggregate_container,
                R.id.ll_counters_container
        );

        setViewsGone(views,
                R.id.rl_consistence,
                R.id.iv_title
        );

        views.removeAllViews(R.id.ll_counters_container);
        LinearLayout.LayoutParams params;
        params = new LinearLayout.LayoutParams(
                DimensionUtils.dpToPx(cellWidth),
                DimensionUtils.dpToPx(cellHeight)
        );

        for (int i = 0 ; i < bundleResponseModel.getAggregateoffers().size() ; i++) {

            WidgetCounterView widgetCounterView = new WidgetCounterView(context);
            widgetCounterView.setLayoutParams(params);

            // Colours are passed as resource ids: one for the progress arc and one for the rest of
            // the circle.
            widgetCounterView.setCircleProgressColor(R.color.red_cadmium);
            widgetCounterView.setCircleSecondProgressColor(R.color.widget_circle_progress_bg);

            // when unlimitedDefault, use the type label as main-text and the unlimited caption as sub-text
            if (bundleResponseModel.getAggregateoffers().get(i).isUnlimitedDefault()) {
                String counterTotalToPrint = bundleResponseModel.getAggregateoffers().get(i).getType();

                counterTotalToPrint = OfferLabelFormatter.getLabel(context, counterTotalToPrint);
                // The percentage still drives setProgress for unlimited offers. Both texts use
                // widget_text at 14pt, and setUnlimitedCircleColor is applied after setProgress.
                widgetCounterView.setProgress(
                        bundleResponseModel.getAggregateoffers().get(i).getPercentDefault(),
                        createTextBitmap(
                                counterTotalToPrint,
                                context.getResources().getColor(R.color.widget_text),
                                (int) context.getResources().getDimension(R.dimen.text_14_pt),
                                R.font.timsans_medium
                        ),
                        createTextBitmap(
                                context.getResources().getString(R.string.widget_illimitati),
                                context.getResources().getColor(R.color.widget_text),
                                (int) context.getResources().getDimension(R.dimen.text_14_pt),
                                R.font.timsans_medium
                        ),
                        OfferIconProvider.getIcon(context, bundleResponseModel.getAggregateoffers().get(i).getType())
                );

                widgetCounterView.setUnlimitedCircleColor();
            } else {
                // For limited offers, the main text is the value and the sub-text is the total
                // formatted into widget_di_, lighter and at 12pt. The icon in both branches comes
                // from OfferIconProvider, keyed by the offer type.
                widgetCounterView.setProgress(
                        bundleResponseModel.getAggregateoffers().get(i).getPercentDefault(),
                        createTextBitmap(
                                bundleResponseModel.getAggregateoffers().get(i).getValue(),
                                context.getResources().getColor(R.color.widget_text),
                                (int) context.getResources().getDimension(R.dimen.text_14_pt),
                                R.font.timsans_medium
                        ),
                        createTextBitmap(
                                context.getResources().getString(R.string.widget_di_, bundleResponseModel.getAggregateoffers().get(i).getTotal()),
                                context.getResources().getColor(R.color.widget_text_clear),
                                (int) context.getResources().getDimension(R.dimen.text_12_pt),
                                R.font.timsans_regular
                        ),
                        OfferIconProvider.getIcon(context, bundleResponseModel.getAggregateoffers().get(i).getType())
                );
            }

            FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.addView(widgetCounterView);

            // render counter into bitmap
            frameLayout.setDrawingCacheEnabled(true);
            // Measure and layout use the same 90 by 100 dp as the LayoutParams, so the captured
            // bitmap matches the cell.
            frameLayout.measure(
                    DimensionUtils.dpToPx(cellWidth),
                    DimensionUtils.dpToPx(cellHeight)
            );
            frameLayout.layout(
                    0,
                    0,
                    DimensionUtils.dpToPx(cellWidth),
                    DimensionUtils.dpToPx(cellHeight)
            );
            Bitmap chart = frameLayout.getDrawingCache();

            // create needed remote views
            RemoteViews imageViewContainerRemoteViews = new RemoteViews(context.getPackageName(), R.layout.component__widget_image_view_container);
            imageViewContainerRemoteViews.setImageViewBitmap(
                    R.id.iv_counter,
                    chart
            );

            // add to container
            views.addView(R.id.ll_counters_container, imageViewContainerRemoteViews);
        }



    }

    /**
     * Tablet version of fillFixedAggregateCounters. Cell size comes from the column count, and the
     * text is one step larger (16pt main, 14pt sub). Four columns give 100 by 110 dp cells; any
     * other count gives 120 by 130 dp.
     */
    public final void fillDynamicAggregateCounters(RemoteViews views, BundleAggregateResponseModel bundleResponseModel, int appWidgetId) {
        Bundle options = AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId);
        int minWidthDp = options
                .getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        int columns;

        // Same halving as the profile path. For example, 500 dp becomes 250; counts 2, 3 and 4
        // give 110, 180 and 250, and 250 is not below 250. The loop therefore stops at 4 and 3 is
        // returned, giving 120 dp cells and the default container.
        minWidthDp = minWidthDp / 2;
        columns = calculateColumns(minWidthDp);
        int computedHeight = getWidthForColumns(columns) + 10;

        // set container to visible
        setViewsVisible(views,
                R.id.rl_aggregate_container,
                R.id.ll_counters_container
        );

        setViewsGone(views,
                R.id.rl_consistence,
                R.id.iv_title
        );

        // Cleared before the loop, so a redraw after a resize replaces every cell instead of
        // adding to the old ones.
        views.removeAllViews(R.id.ll_counters_container);
        LinearLayout.LayoutParams params;
        params = new LinearLayout.LayoutParams(
                DimensionUtils.dpToPx(getWidthForColumns(columns)),
                DimensionUtils.dpToPx(computedHeight)
        );

        for (int i = 0 ; i < bundleResponseModel.getAggregateoffers().size() ; i++) {

            WidgetCounterView widgetCounterView = new WidgetCounterView(context);
            widgetCounterView.setLayoutParams(params);

            widgetCounterView.setCircleProgressColor(R.color.red_cadmium);
            widgetCounterView.setCircleSecondProgressColor(R.color.widget_circle_progress_bg);

            // when unlimitedDefault, use the type label as main-text and the unlimited caption as sub-text
            if (bundleResponseModel.getAggregateoffers().get(i).isUnlimitedDefault()) {
                String counterTotalToPrint = bundleResponseModel.getAggregateoffers().get(i).getType();

                counterTotalToPrint = OfferLabelFormatter.getLabel(context, counterTotalToPrint);
                widgetCounterView.setProgress(
                        bundleResponseModel.getAggregateoffers().get(i).getPercentDefault(),
                        createTextBitmap(
                                counterTotalToPrint,
                                context.getResources().getColor(R.color.widget_text),
                                (int) context.getResources().getDimension(R.dimen.text_16_pt),
                                R.font.timsans_medium
                        ),
                        createTextBitmap(
                                context.getResources().getString(R.string.widget_illimitati),
                                context.getResources().getColor(R.color.widget_text),
                                (int) context.getResources().getDimension(R.dimen.text_14_pt),
                                R.font.timsans_medium
                        ),
                        OfferIconProvider.getIcon(context, bundleResponseModel.getAggregateoffers().get(i).getType())
                );

                widgetCounterView.setUnlimitedCircleColor();
            } else {
                widgetCounterView.setProgress(
                        bundleResponseModel.getAggregateoffers().get(i).getPercentDefault(),
                        createTextBitmap(
                                bundleResponseModel.getAggregateoffers().get(i).getValue(),
                                context.getResources().getColor(R.color.widget_text),
                                (int) context.getResources().getDimension(R.dimen.text_16_pt),
                                R.font.timsans_medium
                        ),
                        createTextBitmap(
                                context.getResources().getString(R.string.widget_di_, bundleResponseModel.getAggregateoffers().get(i).getTotal()),
                                context.getResources().getColor(R.color.widget_text_clear),
                                (int) context.getResources().getDimension(R.dimen.text_14_pt),
                                R.font.timsans_regular
                        ),
                        OfferIconProvider.getIcon(context, bundleResponseModel.getAggregateoffers().get(i).getType())
                );
            }

            FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.addView(widgetCounterView);

            // render counter into bitmap
            frameLayout.setDrawingCacheEnabled(true);
            frameLayout.measure(
                    DimensionUtils.dpToPx(getWidthForColumns(columns)),
                    DimensionUtils.dpToPx(computedHeight)
            );
            frameLayout.layout(
                    0,
                    0,
                    DimensionUtils.dpToPx(getWidthForColumns(columns)),
                    DimensionUtils.dpToPx(computedHeight)
            );
            Bitmap chart = frameLayout.getDrawingCache();

            // create needed remote views
            RemoteViews imageViewContainerRemoteViews = getLayoutForColumns(columns);
            imageViewContainerRemoteViews.setImageViewBitmap(
                    R.id.iv_counter,
                    chart
            );

            // add to container
            views.addView(R.id.ll_counters_container, imageViewContainerRemoteViews);
        }



    }

    /**
     * An offer with at least one aggregate counter is drawn as counters. Otherwise a non-null
     * detailDescription is shown as text. If both are missing, views is left as it was and the
     * caller still pushes it.
     */
    public final void fillFixedOfferDescription(RemoteViews views, BundleAggregateResponseModel bundleResponseModel) {

        if (ObjectUtils.isNotNull(bundleResponseModel.getAggregateoffers()) && !bundleResponseModel.getAggregateoffers().isEmpty()) {
            fillFixedAggregateCounters(views, bundleResponseModel);
        } else {
            if (ObjectUtils.isNotNull(bundleResponseModel.getDetailDescription())) {

                views.setViewVisibility(R.id.iv_go_to_login, View.GONE);
                views.setViewVisibility(R.id.ll_counters_container, View.GONE);
                views.setViewVisibility(R.id.rl_consistence, View.VISIBLE);
                views.setViewVisibility(R.id.rl_aggregate_container, View.VISIBLE);
                views.setViewVisibility(R.id.iv_description, View.VISIBLE);
                views.setViewVisibility(R.id.iv_title, View.GONE);
                views.setViewVisibility(R.id.iv_configuration, View.VISIBLE);
                views.setViewPadding(R.id.iv_title, 0, 0, 0, 0);

                // The title is rendered at 16pt in the regular font from getTitle.
                views.setImageViewBitmap(R.id.iv_title, createTextBitmap(bundleResponseModel.getTitle(), context.getResources().getColor(R.color.widget_text), (int) context.getResources().getDimension(R.dimen.text_16_pt), R.font.timsans_regular));

                // Description text uses the alabaster colour, unlike the widget_text colour of the
                // error screens. It is capped at three lines and measured four text_14_pt heights
                // tall.
                TextView textView = new TextView(context);
                textView.setTextColor(
                        context.getResources().getColor(R.color.alabaster)
                );

                textView.setWidth(DimensionUtils.dpToPx(cellWidth) * 3);
                textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                textView.setTypeface(ResourcesCompat.getFont(context, R.font.timsans_regular));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_15_pt));
                textView.setSingleLine(false);
                textView.setMaxLines(3);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setText(bundleResponseModel.getDetailDescription());
                textView.measure(
                        DimensionUtils.dpToPx(descriptionWidth),
                        (int) context.getResources().getDimension(R.dimen.text_14_pt) * 4
                );
                textView.layout(
                        0,
                        0,
                        DimensionUtils.dpToPx(descriptionWidth),
                        (int) context.getResources().getDimension(R.dimen.text_14_pt) * 4
                );
                textView.setDrawingCacheEnabled(true);

                views.setImageViewBitmap(R.id.iv_description, textView.getDrawingCache());
            }

        }


    }

    /**
     * Tablet counterpart. It delegates to fillDynamicAggregateCounters when counters exist. The
     * text path matches the phone one, except the measured height is four text_16_pt heights.
     */
    public final void fillDynamicOfferDescription(RemoteViews views, BundleAggregateResponseModel bundleResponseModel, int appWidgetId) {

        if (ObjectUtils.isNotNull(bundleResponseModel.getAggregateoffers()) && !bundleResponseModel.getAggregateoffers().isEmpty()) {
            fillDynamicAggregateCounters(views, bundleResponseModel, appWidgetId);
        } else {
            if (ObjectUtils.isNotNull(bundleResponseModel.getDetailDescription())) {


                views.setViewVisibility(R.id.iv_go_to_login, View.GONE);
                views.setViewVisibility(R.id.ll_counters_container, View.GONE);
                views.setViewVisibility(R.id.rl_consistence, View.VISIBLE);
                views.setViewVisibility(R.id.rl_aggregate_container, View.VISIBLE);
                views.setViewVisibility(R.id.iv_description, View.VISIBLE);
                views.setViewVisibility(R.id.iv_title, View.GONE);
                views.setViewVisibility(R.id.iv_configuration, View.VISIBLE);
                views.setViewPadding(R.id.iv_title, 0, 0, 0, 0);

                views.setImageViewBitmap(R.id.iv_title, createTextBitmap(bundleResponseModel.getTitle(), context.getResources().getColor(R.color.widget_text), (int) context.getResources().getDimension(R.dimen.text_16_pt), R.font.timsans_regular));

                TextView textView = new TextView(context);
                textView.setTextColor(
                        context.getResources().getColor(R.color.alabaster)
                );

                textView.setWidth(DimensionUtils.dpToPx(cellWidth) * 3);
                textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                textView.setTypeface(ResourcesCompat.getFont(context, R.font.timsans_regular));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_15_pt));
                textView.setSingleLine(false);
                textView.setMaxLines(3);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setText(bundleResponseModel.getDetailDescription());
                textView.measure(
                        DimensionUtils.dpToPx(descriptionWidth),
                        (int) context.getResources().getDimension(R.dimen.text_16_pt) * 4
                );
                textView.layout(
                        0,
                        0,
                        DimensionUtils.dpToPx(descriptionWidth),
                        (int) context.getResources().getDimension(R.dimen.text_16_pt) * 4
                );
                textView.setDrawingCacheEnabled(true);

                views.setImageViewBitmap(R.id.iv_description, textView.getDrawingCache());
            }

        }


    }

    /**
     * This override and the flag overrides below only return the superclass value.
     */
    @Override
    public boolean isEnabledFlagN() {
        return super.isEnabledFlagN();
    }

    @Override
    public boolean isSupported() {
        return super.isSupported();
    }

    @Override
    public boolean isEnabledFlagA() {
        return super.isEnabledFlagA();
    }

    @Override
    public boolean isEnabledFlagL() {
        return super.isEnabledFlagL();
    }

    @Override
    public boolean isEnabledFlagP() {
        return super.isEnabledFlagP();
    }

    @Override
    public boolean isSupportedNow() {
        // Goes through this class's isSupported, which in turn returns the superclass value.
        return isSupported();
    }

    /**
     * Each call inflates a new RemoteViews, so every tile gets its own container. Columns 5, 6 and
     * 7 have dedicated layouts; 4 and every other value, including the 1 to 3 from narrow widgets,
     * use the plain tablet layout.
     */
    public final RemoteViews getLayoutForColumns(int columns) {
        switch (columns) {
            case 5:
                return new RemoteViews(context.getPackageName(), R.layout.component_space_widget_tablet_5_2);
            case 6:
                return new RemoteViews(context.getPackageName(), R.layout.component_space_widget_tablet_6_2);
            case 7:
                return new RemoteViews(context.getPackageName(), R.layout.component_space_widget_tablet_7_2);
            case 4:
            default:
                return new RemoteViews(context.getPackageName(), R.layout.component_space_widget_tablet);
        }
    }

    /**
     * Counter cell width: 100 dp for exactly four columns, 120 dp otherwise. The base is
     * cellWidth, whereas getProfileWidthForColumns starts from profileWidth.
     */
    public final int getWidthForColumns(int columns) {
        int baseWidth = cellWidth;
        return columns == 4 ? baseWidth + 10 : baseWidth + 30;
    }

    // estimates how many cells fit in the given width
    public static int calculateColumns(int widthDp) {
        // For widthDp 330, the values 110, 180, 250 and 320 are below 330 and 390 is not, so the
        // loop ends at 6 and 5 is returned. Any width of 110 or less skips the loop and returns 1.
        int columns = 2;
        while (columns * 70 - 30 < widthDp) {
            columns++;
        }
        columns--;
        return columns;
    }

    @Override
    public void showMsisdn(String mobileNumber, int appWidgetId) {
        Log.d(TAG, "showMsisdn: " + appWidgetId);
        // Clears the connection-error flag and shows the number together with the reload row,
        // reload icon, time and configuration button.
        getPresenter(this).setConnectionError(appWidgetId, false);
        setViewsGone(views,
                R.id.iv_go_to_login,
                R.id.iv_description
        );

        setViewsVisible(views,
                R.id.iv_configuration,
                R.id.rl_reload,
                R.id.iv_mobile_number
        );

        setViewsVisible(views,
                R.id.rl_reload,
                R.id.iv_reload,
                R.id.iv_reload_time,
                R.id.iv_configuration
        );

        // The number is rendered into a bitmap at 18pt in the medium font.
        views.setImageViewBitmap(R.id.iv_mobile_number, createTextBitmap(mobileNumber, context.getResources().getColor(R.color.widget_text), (int) context.getResources().getDimension(R.dimen.text_18_pt), R.font.timsans_medium));

        // Taps on the data containers open the app for this number. Passing null removes the root
        // container's click, which the prompt screens had pointed at configuration.
        views.setOnClickPendingIntent(R.id.rl_aggregate_container, getOpenAppPendingIntent(mobileNumber));
        views.setOnClickPendingIntent(R.id.rl_consistence, getOpenAppPendingIntent(mobileNumber));
        views.setOnClickPendingIntent(R.id.rl_container, null);
        updateWidget(appWidgetId, views);
    }

    /**
     * Same layout as showGoToLogin, but taps on the container or the message request a reload for
     * this widget instead of opening configuration.
     */
    @Override
    public void showServiceUnavailable(int appWidgetId) {
        Log.d(TAG, "showServiceUnavailable: ");
        getPresenter(this).setConnectionError(appWidgetId, false);
        setViewsGone(views,
                R.id.rl_aggregate_container,
                R.id.rl_consistence,
                R.id.iv_mobile_number,
                R.id.iv_credit,
                R.id.iv_bonus
        );

        setViewsVisible(views,
                R.id.iv_go_to_login
        );

        setViewsInvisible(views,
                R.id.iv_configuration,
                R.id.rl_reload,
                R.id.iv_mobile_number,
                R.id.iv_credit,
                R.id.iv_bonus
        );

        views.setImageViewBitmap(R.id.iv_go_to_login, createTextBitmap(context.getResources().getString(R.string.widget_service_unavailable), context.getResources().getColor(R.color.widget_text), (int) context.getResources().getDimension(R.dimen.text_18_pt), R.font.timsans_regular));

        views.setOnClickPendingIntent(R.id.rl_container, getReloadPendingIntent(this.getClass(), appWidgetId));
        views.setOnClickPendingIntent(R.id.iv_go_to_login, getReloadPendingIntent(this.getClass(), appWidgetId));

        updateWidget(appWidgetId, views);
    }

    @Override
    public void showLoader(int appWidgetId) {
        Log.d(TAG, "showLoader: " + appWidgetId);


        // Reload icon, time and configuration go to the invisible set while pb_loader shows in the
        // reload row.
        setViewsInvisible(views,
                R.id.iv_reload,
                R.id.iv_reload_time,
                R.id.iv_configuration
        );

        setViewsVisible(views,
                R.id.pb_loader,
                R.id.rl_reload
        );

        // Click intents are bound again because views is rebuilt on every broadcast.
        views.setOnClickPendingIntent(R.id.iv_reload, getReloadPendingIntent(this.getClass(), appWidgetId));

        views.setOnClickPendingIntent(R.id.iv_configuration, getConfigurationPendingIntent(MyTimWidgetConfigurationActivityH2Dark.class, appWidgetId));

        updateWidget(appWidgetId, views);
    }

    @Override
    public void hideLoader(int appWidgetId, boolean isErrorRecord) {
        Log.d(TAG, "hideLoader: " + appWidgetId);


        setViewsGone(views,
                R.id.pb_loader
        );

        // The error case is applied after this visible pass, so for an error record it is the
        // later setting for iv_reload_time.
        setViewsVisible(views,
                R.id.rl_reload,
                R.id.iv_reload,
                R.id.iv_reload_time,
                R.id.iv_configuration
        );

        if (isErrorRecord)
            setViewsGone(views,
                    R.id.iv_reload_time
            );

        views.setOnClickPendingIntent(R.id.iv_reload, getReloadPendingIntent(this.getClass(), appWidgetId));

        views.setOnClickPendingIntent(R.id.iv_configuration, getConfigurationPendingIntent(MyTimWidgetConfigurationActivityH2Dark.class, appWidgetId));

        // iv_go_to_login also opens configuration, so a prompt left on screen stays tappable after
        // loading.
        views.setOnClickPendingIntent(R.id.iv_go_to_login, getConfigurationPendingIntent(MyTimWidgetConfigurationActivityH2Dark.class, appWidgetId));

        updateWidget(appWidgetId, views);
    }

    /**
     * Builds an ARGB background colour. A null opacity gives "#000000", opaque black. Otherwise
     * the parsed number is converted by getOpacityHex and placed before 000000 as the alpha, so a
     * hex of 80 would give "#80000000", half-transparent black.
     */
    @Override
    public void setOpacity(String opacity, int appWidgetId) {
        Log.d(TAG, "setOpacity: " + opacity);
        String parsedColor;

        if (ObjectUtils.isNull(opacity))
            parsedColor = "#" + "000000";
        else
            parsedColor = "#" + getOpacityHex(Integer.parseInt(opacity)) + "000000";

        Log.d(TAG, "setOpacity: " + parsedColor);
        // setInt invokes setBackgroundColor on rl_container by name when the host applies the
        // views.
        views.setInt(R.id.rl_container, "setBackgroundColor", Color.parseColor(parsedColor));
        updateWidget(appWidgetId, views);
    }

    /**
     * Initialises every widget id already bound to this provider class. The presenter is created
     * on the first id if none exists, so with no ids nothing is created.
     */
    @Override
    public void onEnabled(Context context) {
        Log.d(TAG, "onEnabled: ");
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // get all widget ids given to this widget provider
        int[] ids = appWidgetManager.getAppWidgetIds(
                new ComponentName(context, this.getClass())
        );
        for (int id : ids) {
            if (ObjectUtils.isNull(presenter))
                presenter = new WidgetPresenter(this);
            presenter.initWidget(id);
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        // Only tablets redraw on resize, because the phone paths use fixed dp sizes and never read
        // the options. The refresh is requested before the superclass handles the change.
        if (!isPhone())
            getPresenter(this).refreshWidget(context, appWidgetId, false);

        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    /**
     * Reads a boolean resource, so the answer follows the resource qualifiers of the current
     * configuration rather than a runtime screen measurement.
     */
    public final boolean isPhone() {
        return context.getResources().getBoolean(R.bool.is_phone);
    }
}
