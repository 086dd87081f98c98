/*
 * Drives the dark variant of the home-screen widget, turning presenter callbacks into changes on
 * one shared RemoteViews built from the dark layout. Every broadcast passes through onReceive,
 * which registers this instance as the active provider and recreates that RemoteViews before the
 * base class dispatches. The presenter then calls the show and hide methods, which toggle view
 * visibility, attach click intents and push the result with updateWidget. Text, counters and
 * profile tiles are drawn by real Android views built off screen and copied into the widget as
 * bitmaps, because only those bitmaps can cross into the RemoteViews.
 */
package it.tim.mytim.features.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import it.tim.mytim.features.widget.WidgetPresenter;

import gu.OfferLabelFormatter;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.dashboard.network.models.response.BundleAggregateResponseModel;
import it.tim.mytim.features.dashboard.network.models.response.CreditResponseModel;
import it.tim.mytim.features.widget.custom_view.ProfilesOfferWidgetView;
import it.tim.mytim.features.widget.custom_view.WidgetCounterView;

import it.tim.mytim.shared.view_utils.FontLoader;

import it.tim.mytim.shared.view_utils.DimensionUtils;

import it.tim.mytim.common.ObjectUtils;
import pv.DateFormatter;
import it.tim.mytim.utils.StringUtils;

import tl.OfferIconProvider;

// classe figlia che implementa il widget dark
public class MyTimWidgetProviderH1Dark extends TimWidgetProvider {
    /**
     * Log tag, taken from the simple class name so that messages from the dark variant can be told
     * apart.
     */
    public static final String TAG = MyTimWidgetProviderH1Dark.class.getSimpleName();
    /**
     * Shared by every method below and replaced on each onReceive, so changes made during one
     * broadcast are lost once the next broadcast arrives.
     */
    public RemoteViews remoteViews;
    /**
     * Width in dp of one aggregate counter tile, and also the unit for the message width, which is
     * three counters wide.
     */
    public int counterWidth = 100;
    public int alternateWidth = 100 + 7;
    /**
     * Width in dp of the off-screen message text, which is 300 dp or three counter widths.
     */
    public int textWidth = 100 * 3;
    /**
     * Width in dp of a profile tile, narrower than a counter tile.
     */
    public int profileWidth = 90;
    /**
     * Height in dp passed when a profile tile is measured, 40 dp more than its width.
     */
    public int profileHeight = 90 + 40;
        /**
         * Returns 100 dp whatever percentage is passed, so every counter tile is 100 by 100 dp.
         */
        public final int getCounterHeight(int percentage) {
        return 100;
    }
        @Override
    public boolean isSupported() {
        return super.isSupported();
    }
        @Override
    public boolean isDataAvailable() {
        return hasValidData();
    }
        @Override
    public boolean isConfigured() {
        return super.isConfigured();
    }
        @Override
    public void onEnabled(Context context) {
        Log.d(TAG, "onEnabled: ");
        // Finds every widget instance of this exact provider class. If none are placed, the loop
        // below does nothing.
        int mAppWidgetIds[] = AppWidgetManager.getInstance(context).getAppWidgetIds(
                new ComponentName(context, getClass()));
        for (int widgetId : mAppWidgetIds) {
            // The presenter is created at most once and then reused for each widget id in the
            // loop.
            if (ObjectUtils.isNull(presenter)) {
                presenter = new WidgetPresenter(this);
            }
            // initWidget runs before loadData for each id, so the widget is set up before any
            // request for its data starts.
            presenter.initWidget(widgetId);
            presenter.loadData(widgetId, false);
        }
    }
    @Override
    public boolean isRefreshing() {
        return super.isRefreshing();
    }
    @Override
    public boolean isOnline() {
        return super.isOnline();
    }
        @Override
    public boolean hasValidData() {
        return super.hasValidData();
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive: ");
        // The inherited provider and providerClass fields are set before super.onReceive, so the
        // base dispatch calls back into this dark subclass.
        provider = this;
        providerClass = getClass();
        // A fresh RemoteViews from the dark layout is built here. Each broadcast therefore starts
        // from the layout defaults and not from the previous state.
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_mytim_h1_dark);
        super.onReceive(context, intent);
    }
        @Override
    public void setOpacity(String widgetOpacity, int appWidgetId) {
        Log.d(TAG, "setOpacity: " + widgetOpacity);
        // A null opacity gives opaque black. Otherwise the number is parsed, which throws
        // NumberFormatException for non-numeric text, and toHexAlpha's result is put in front of
        // 000000 to make an #AARRGGBB black. A result of 80, for example, gives #80000000, which
        // is half-transparent black.
        String color = ObjectUtils.isNull(widgetOpacity) ? "#000000" : "#" + toHexAlpha(Integer.parseInt(widgetOpacity)) + "000000";
        // Only the colour of the root container changes; its children keep their own backgrounds.
        remoteViews.setInt(R.id.rl_container, "setBackgroundColor", Color.parseColor(color));
    }
        @Override
    public void showBundleData(BundleAggregateResponseModel model, int appWidgetId) {
        Log.d(TAG, "showBundleData " + appWidgetId);
        // Loading is cleared first, because once data has arrived the widget is no longer waiting
        // on a request.
        getPresenter(this).setLoading(appWidgetId, false);
        setViewsGone(remoteViews, R.id.iv_go_to_login);
        // A switch on a String throws NullPointerException when the type is null, so the model
        // must carry a type. Any type not listed falls through to the login prompt.
        switch (model.getType()) {
            case "AGGREGATO":
                populateAggregateCounters(remoteViews, model);
                break;
            case "OFFERTA":
            case "OFFERTA_SOSPESA":
                populateOfferView(remoteViews, model);
                break;
            case "PROFILO":
                populateProfileCounters(remoteViews, model);
                break;
            default:
                showGoToLogin(appWidgetId);
                break;
        }
                // Called on every path. On the default path showGoToLogin has already pushed once,
                // so this second push sends the same state again.
                updateWidget(appWidgetId, remoteViews);
    }

    /**
     * Used for an unknown bundle type. It hides all data areas and shows a single tappable image
     * holding the rendered login message.
     */
    public void showGoToLogin(int appWidgetId) {
        Log.d(TAG, "showGoToLogin: " + appWidgetId);
        setViewsGone(remoteViews, R.id.left_container, R.id.right_container, R.id.rl_data_container);
        showViews(remoteViews, R.id.iv_go_to_login);
        getPresenter(this).setLoading(appWidgetId, false);
        // The TextView is never attached to a window. It lives only long enough to render the
        // message with the custom font into a bitmap for the ImageView.
        TextView textView = new TextView(context);
        textView.setTextColor(context.getResources().getColor(R.color.widget_text));
        textView.setWidth(DimensionUtils.dpToPx(counterWidth) * 3);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        textView.setTypeface(FontLoader.getFont(context, R.font.timsans_regular));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_12_pt));
        textView.setSingleLine(false);
        textView.setMaxLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(R.string.widget_go_to_login);
        // The raw pixel sizes are passed as MeasureSpecs with zero mode bits, which Android reads
        // as UNSPECIFIED. Layout with the same width and a height of three text lines gives the
        // view a non-zero size, so the drawing cache below is not empty.
        textView.measure(DimensionUtils.dpToPx(textWidth), (int) context.getResources().getDimension(R.dimen.text_12_pt) * 3);
        textView.layout(0, 0, DimensionUtils.dpToPx(textWidth), (int) context.getResources().getDimension(R.dimen.text_12_pt) * 3);
        // The drawing cache has to be enabled before getDrawingCache can return the rendered
        // bitmap.
        textView.setDrawingCacheEnabled(true);
        Bitmap b = textView.getDrawingCache();
        remoteViews.setImageViewBitmap(R.id.iv_go_to_login, b);
        // Any request still in flight for this widget is cancelled, so a late response cannot
        // overwrite the login prompt.
        if(ObjectUtils.isNotNull(presenter)) {
            presenter.cancelRequest(appWidgetId);
        }
        // Tapping the message opens the dark configuration activity for this widget id.
        remoteViews.setOnClickPendingIntent(R.id.iv_go_to_login, createConfigurationPendingIntent(MyTimWidgetConfigurationActivityH1Dark.class, appWidgetId));
       updateWidget(appWidgetId, remoteViews);
    }
        @Override
    public void showServiceUnavailable(int appWidgetId) {
        Log.d(TAG, "showServiceUnavailable: " + appWidgetId);
        // Data areas and the reload time are hidden, while the right container stays visible so
        // the reload button can still be reached.
        setViewsGone(remoteViews, R.id.left_container, R.id.rl_data_container, R.id.iv_reload_time,R.id.iv_error);
        showViews(remoteViews, R.id.iv_go_to_login, R.id.right_container, R.id.rl_reload,R.id.iv_reload);
        getPresenter(this).setLoading(appWidgetId, false);
        TextView textView = new TextView(context);
        textView.setTextColor(context.getResources().getColor(R.color.widget_text));
        textView.setWidth(DimensionUtils.dpToPx(counterWidth) * 3);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        textView.setTypeface(FontLoader.getFont(context, R.font.timsans_regular));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_12_pt));
        textView.setSingleLine(false);
        textView.setMaxLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(R.string.widget_service_unavailable);
        textView.measure(DimensionUtils.dpToPx(textWidth), (int) context.getResources().getDimension(R.dimen.text_12_pt) * 3);
        // Unlike measure, the layout height here is one text line plus 20 px, so the rendered
        // bitmap is shorter than the measured height.
        textView.layout(0, 0, DimensionUtils.dpToPx(textWidth), (int) context.getResources().getDimension(R.dimen.text_12_pt) + 20);
        textView.setDrawingCacheEnabled(true);
        Bitmap b = textView.getDrawingCache();
        remoteViews.setImageViewBitmap(R.id.iv_go_to_login, b);
        if(ObjectUtils.isNotNull(presenter)) {
            presenter.cancelRequest(appWidgetId);
        }
        // Both the message image and the reload button start a reload through this same provider
        // class.
        remoteViews.setOnClickPendingIntent(R.id.iv_go_to_login, createReloadPendingIntent(getClass(), appWidgetId));
        remoteViews.setOnClickPendingIntent(R.id.iv_reload, createReloadPendingIntent(getClass(), appWidgetId));
               updateWidget(appWidgetId, remoteViews);
    }
        @Override
    public void showConnectionError(int appWidgetId) {
        Log.d(TAG, "showConnectionError: " + appWidgetId);
        // Unlike the other error screens, this one sets loading to true, so the presenter keeps
        // treating the widget as waiting for a retry.
        getPresenter(this).setLoading(appWidgetId, true);
        setViewsGone(remoteViews, R.id.left_container, R.id.iv_configuration, R.id.iv_reload_time, R.id.rl_data_container);
        showViews(remoteViews, R.id.iv_go_to_login, R.id.right_container);
        TextView textView = new TextView(context);
        textView.setTextColor(context.getResources().getColor(R.color.widget_text));
        textView.setWidth(DimensionUtils.dpToPx(counterWidth) * 3);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        textView.setTypeface(FontLoader.getFont(context, R.font.timsans_regular));
        // The smaller 8 pt size together with three lines lets the longer connection message fit
        // in the same space.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_8_pt));
        textView.setSingleLine(false);
        textView.setMaxLines(3);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(R.string.widget_connection_error);
        textView.measure(DimensionUtils.dpToPx(textWidth), (int) context.getResources().getDimension(R.dimen.text_12_pt) * 3);
        textView.layout(0, 0, DimensionUtils.dpToPx(textWidth), (int) context.getResources().getDimension(R.dimen.text_12_pt) * 3);
        textView.setDrawingCacheEnabled(true);
        Bitmap b = textView.getDrawingCache();
        remoteViews.setImageViewBitmap(R.id.iv_go_to_login, b);
        // Only the reload button gets a new intent here. Whatever click the message image had
        // earlier on this RemoteViews stays in place.
        remoteViews.setOnClickPendingIntent(R.id.iv_reload, createReloadPendingIntent(getClass(), appWidgetId));
        updateWidget(appWidgetId, remoteViews);
    }
        @Override
    public void showLoader(int appWidgetId) {
        Log.d(TAG, "showLoader: ");
        // Invisible rather than gone, so the buttons keep their space and the layout does not move
        // while the progress bar shows.
        setViewsInvisible(remoteViews, R.id.iv_reload, R.id.iv_configuration, R.id.iv_reload_time, R.id.iv_error);
        showViews(remoteViews, R.id.pb_loader, R.id.right_container);
        // Clearing the click intents stops taps on reload and configuration while a request is
        // running.
        remoteViews.setOnClickPendingIntent(R.id.iv_reload, null);
        remoteViews.setOnClickPendingIntent(R.id.iv_configuration, null);
        updateWidget(appWidgetId, remoteViews);
    }
        @Override
    public void hideLoader(int appWidgetId, boolean isShowingIconError) {
        Log.d(TAG, "hideLoader: ");
        setViewsGone(remoteViews, R.id.pb_loader);
        showViews(remoteViews, R.id.iv_reload_time, R.id.iv_reload, R.id.iv_configuration);
        // When the error icon is showing, the reload time is hidden again so it does not take the
        // place meant for that icon.
        if(isShowingIconError) {
            Log.d(TAG, "hideLoader: " + isShowingIconError);
            setViewsInvisible(remoteViews, R.id.iv_reload_time);
        }
        // The click intents removed in showLoader are attached again once loading ends.
        remoteViews.setOnClickPendingIntent(R.id.iv_reload, createReloadPendingIntent(getClass(), appWidgetId));
        remoteViews.setOnClickPendingIntent(R.id.iv_configuration, createConfigurationPendingIntent(MyTimWidgetConfigurationActivityH1Dark.class, appWidgetId));
        updateWidget(appWidgetId, remoteViews);
    }
    @Override
    public void hideLoaderForConnectionError(int appWidgetId) {
        Log.d(TAG, "hideLoaderForConnectionError: ");
        // Only the reload button is restored here. Configuration and reload time stay as the error
        // screen left them.
        setViewsGone(remoteViews, R.id.pb_loader);
        showViews(remoteViews, R.id.iv_reload);
        remoteViews.setOnClickPendingIntent(R.id.iv_reload, createReloadPendingIntent(getClass(), appWidgetId));
        updateWidget(appWidgetId, remoteViews);
    }
        @Override
    public void showFirstView(int appWidgetId) {
        Log.d(TAG, "showFirstView: " + appWidgetId);
        // Shown before any data exists for this widget. Unlike the login prompt, no click intent
        // is set and no request is cancelled.
        getPresenter(this).setLoading(appWidgetId, false);
        setViewsGone(remoteViews, R.id.left_container, R.id.rl_data_container);
        showViews(remoteViews, R.id.iv_go_to_login);
        TextView textView = new TextView(context);
        textView.setTextColor(context.getResources().getColor(R.color.widget_text));
        textView.setWidth(DimensionUtils.dpToPx(counterWidth) * 3);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        textView.setTypeface(FontLoader.getFont(context, R.font.timsans_regular));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_12_pt));
        textView.setSingleLine(false);
        textView.setMaxLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(R.string.widget_first_show);
        // The cache is enabled before measure and layout here. That order still works, because the
        // bitmap is only read after layout.
        textView.setDrawingCacheEnabled(true);
        textView.measure(DimensionUtils.dpToPx(textWidth), (int) context.getResources().getDimension(R.dimen.text_12_pt) * 3);
        textView.layout(0, 0, DimensionUtils.dpToPx(textWidth), (int) context.getResources().getDimension(R.dimen.text_12_pt) + 20);
        Bitmap b = textView.getDrawingCache();
        remoteViews.setImageViewBitmap(R.id.iv_go_to_login, b);
        updateWidget(appWidgetId, remoteViews);
    }
        @Override
    public void showIconError(int appWidgetId) {
        Log.d(TAG, "showIconError: ");
        // The flag is stored in the presenter, so a later call to hideLoader can be told whether
        // to keep the reload time hidden.
        getPresenter(this).setIconErrorVisible(true, appWidgetId);
        // Invisible keeps the reload time's space, and the error icon is shown in the reload area
        // next to it.
        setViewsInvisible(remoteViews, R.id.iv_reload_time);
        showViews(remoteViews, R.id.rl_reload, R.id.iv_error);
        updateWidget(appWidgetId, remoteViews);
    }
        @Override
    public void hideIconError(int appWidgetId) {
        Log.d(TAG, "hideIconError: ");
        // Clearing the stored flag keeps the presenter in step with what the widget shows.
        getPresenter(this).setIconErrorVisible(false, appWidgetId);
        setViewsGone(remoteViews, R.id.iv_error);
        showViews(remoteViews, R.id.iv_reload_time);
        updateWidget(appWidgetId, remoteViews);
    }
        @Override
    public void showMsisdn(String msisdn, int appWidgetId) {
        Log.d(TAG, "showMsisdn: " + appWidgetId);
        // Reveals the whole data layout before the number and credit are filled in.
        showViews(remoteViews, R.id.right_container, R.id.rl_data_container, R.id.left_container);
        getPresenter(this).setLoading(appWidgetId, false);
        // The number is rendered by createMsisdnBitmap with the medium font at 11 pt, using the
        // dark text colour.
        remoteViews.setImageViewBitmap(R.id.iv_mobile_number, createMsisdnBitmap(msisdn, context.getResources().getColor(R.color.widget_text), (int) context.getResources().getDimension(R.dimen.text_11_pt), R.font.timsans_medium));
        // Removing the click on the root stops it from catching taps meant for the child views
        // that get their own intents below.
        remoteViews.setOnClickPendingIntent(R.id.rl_container, null);
        remoteViews.setOnClickPendingIntent(R.id.iv_configuration, createConfigurationPendingIntent(MyTimWidgetConfigurationActivityH1Dark.class, appWidgetId));
        remoteViews.setOnClickPendingIntent(R.id.iv_reload, createReloadPendingIntent(getClass(), appWidgetId));
        // Tapping the data area sends an intent built from this number.
        remoteViews.setOnClickPendingIntent(R.id.rl_data_container, createMsisdnPendingIntent(msisdn));
    }
        /**
         * Nothing here calls updateWidget, so these changes reach the widget only when a later
         * updateWidget call uses the same RemoteViews.
         */
        @Override
    public void showCredit(CreditResponseModel creditResponseModel, int appWidgetId) {
        Log.d(TAG, "showCredit: ");
        showViews(remoteViews, R.id.iv_credit, R.id.iv_bonus);
        // The credit value is drawn followed by a space and the euro sign, for example 12,50
        // becomes "12,50 €", at 18 pt.
        remoteViews.setImageViewBitmap(R.id.iv_credit, createTextBitmap(creditResponseModel.getCredito() + " \u20ac", context.getResources().getColor(R.color.widget_text), (int) context.getResources().getDimension(R.dimen.text_18_pt), R.font.timsans_medium));
        // Null or empty bonus text shows the fixed no-bonus string. Otherwise the bonus is put
        // into the widget_bonus format string, and both cases use the lighter text colour.
        if (StringUtils.isNullOrEmpty(creditResponseModel.getBonus1()))
            remoteViews.setImageViewBitmap(R.id.iv_bonus, createTextBitmap(context.getResources().getString(R.string.widget_no_bonus), context.getResources().getColor(R.color.widget_text_clear), (int) context.getResources().getDimension(R.dimen.text_9_pt), R.font.timsans_regular));
        else
            remoteViews.setImageViewBitmap(R.id.iv_bonus, createTextBitmap(context.getResources().getString(R.string.widget_bonus,creditResponseModel.getBonus1()), context.getResources().getColor(R.color.widget_text_clear), (int) context.getResources().getDimension(R.dimen.text_9_pt), R.font.timsans_regular));
        // The reload time shows the current time from DateFormatter, so it marks when this credit
        // was drawn.
        remoteViews.setImageViewBitmap(R.id.iv_reload_time, createTextBitmap(DateFormatter.formatCurrentTime(), context.getResources().getColor(R.color.widget_text), (int) context.getResources().getDimension(R.dimen.text_10_pt), R.font.timsans_medium));
        updateWidget(appWidgetId, remoteViews);
    }
        @Override
    public void showLandLineError(int appWidgetId) {
        Log.d(TAG, "showLandLineError: " + appWidgetId);
        getPresenter(this).setLoading(appWidgetId, false);
        // The right container is hidden as well, so neither reload nor configuration can be
        // reached. The widget stays on this message until new state is pushed.
        setViewsGone(remoteViews, R.id.left_container, R.id.iv_configuration, R.id.iv_reload_time, R.id.rl_data_container, R.id.right_container);
        showViews(remoteViews, R.id.iv_go_to_login);
        TextView textView = new TextView(context);
        textView.setTextColor(context.getResources().getColor(R.color.widget_text));
        textView.setWidth(DimensionUtils.dpToPx(counterWidth) * 3);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        textView.setTypeface(FontLoader.getFont(context, R.font.timsans_regular));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_8_pt));
        textView.setSingleLine(false);
        textView.setMaxLines(3);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(R.string.widget_landline_error);
        textView.measure(DimensionUtils.dpToPx(textWidth), (int) context.getResources().getDimension(R.dimen.text_12_pt) * 3);
        textView.layout(0, 0, DimensionUtils.dpToPx(textWidth), (int) context.getResources().getDimension(R.dimen.text_12_pt) * 3);
        textView.setDrawingCacheEnabled(true);
        Bitmap b = textView.getDrawingCache();
        remoteViews.setImageViewBitmap(R.id.iv_go_to_login, b);
        // The image gets no click intent, so tapping the message does nothing.
        remoteViews.setOnClickPendingIntent(R.id.iv_go_to_login, null);
        updateWidget(appWidgetId, remoteViews);
    }
        @Override
    public void showSaveCredentials(int appWidgetId) {
        Log.d(TAG, "showSaveCredentials: " + appWidgetId);
        // The same layout as the login prompt, with a message asking the user to save credentials.
        setViewsGone(remoteViews, R.id.left_container, R.id.right_container, R.id.rl_data_container);
        showViews(remoteViews, R.id.iv_go_to_login);
        getPresenter(this).setLoading(appWidgetId, false);
        TextView textView = new TextView(context);
        textView.setTextColor(context.getResources().getColor(R.color.widget_text));
        textView.setWidth(DimensionUtils.dpToPx(counterWidth) * 3);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        textView.setTypeface(FontLoader.getFont(context, R.font.timsans_regular));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_12_pt));
        textView.setSingleLine(false);
        textView.setMaxLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(R.string.widget_save_credentials);
        textView.measure(DimensionUtils.dpToPx(textWidth), (int) context.getResources().getDimension(R.dimen.text_12_pt) * 3);
        textView.layout(0, 0, DimensionUtils.dpToPx(textWidth), (int) context.getResources().getDimension(R.dimen.text_12_pt) * 3);
        textView.setDrawingCacheEnabled(true);
        Bitmap b = textView.getDrawingCache();
        remoteViews.setImageViewBitmap(R.id.iv_go_to_login, b);
        // presenter may still be null here, because getPresenter and the field are used
        // separately; the check avoids a NullPointerException.
        if(ObjectUtils.isNotNull(presenter)) {
            presenter.cancelRequest(appWidgetId);
        }
        // Tapping opens configuration, where the credentials can be entered.
        remoteViews.setOnClickPendingIntent(R.id.iv_go_to_login, createConfigurationPendingIntent(MyTimWidgetConfigurationActivityH1Dark.class, appWidgetId));
        updateWidget(appWidgetId, remoteViews);
    }
    /**
     * Offers with aggregate items are shown as counters. Without items, the title and the detail
     * description are shown instead. When neither is present, nothing changes and the layout's
     * current state stays.
     */
    public final void populateOfferView(RemoteViews mRemoteView, BundleAggregateResponseModel responseModel){
       // The null check comes before isEmpty, so a missing list takes the description branch and
       // does not throw.
       if(ObjectUtils.isNotNull(responseModel.getAggregateoffers()) && !responseModel.getAggregateoffers().isEmpty()){
           populateAggregateCounters(mRemoteView, responseModel);
       }else if(ObjectUtils.isNotNull(responseModel.getDetailDescription())) {
           showViews(mRemoteView,  R.id.rl_consistence, R.id.rl_aggregate_container, R.id.iv_description);
           // The counter row is hidden so the title and description fill the aggregate area.
           setViewsGone(mRemoteView,R.id.ll_counters_container);
           // Padding is cleared so the title bitmap sits flush inside its view.
           mRemoteView.setViewPadding(R.id.iv_title, 0,0,0,0 );
           mRemoteView.setImageViewBitmap(R.id.iv_title, createTextBitmap(responseModel.getTitle(), context.getResources().getColor(R.color.widget_text), (int) context.getResources().getDimension(R.dimen.text_16_pt), R.font.timsans_regular));
           TextView iv_description = new TextView(context);
           iv_description.setTextColor(context.getResources().getColor(R.color.alabaster));
           iv_description.setWidth(DimensionUtils.dpToPx(counterWidth)*3);
           iv_description.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

           iv_description.setTypeface(FontLoader.getFont(context, R.font.timsans_regular));
            iv_description.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.text_16_pt));
            iv_description.setSingleLine(false);
            iv_description.setMaxLines(3);
            iv_description.setEllipsize(TextUtils.TruncateAt.END);
            iv_description.setText(responseModel.getDetailDescription());
            // The height is four 16 pt lines, one more than the three lines allowed, which leaves
            // room below the last line in the bitmap.
            iv_description.measure(DimensionUtils.dpToPx(textWidth), (int)context.getResources().getDimension(R.dimen.text_16_pt) * 4);
            iv_description.layout(0, 0, DimensionUtils.dpToPx(textWidth), (int)context.getResources().getDimension(R.dimen.text_16_pt) *4);
            iv_description.setDrawingCacheEnabled(true);
            mRemoteView.setImageViewBitmap(R.id.iv_description, iv_description.getDrawingCache());
       }
    }
    /**
     * Requires a non-null offer list. Each offer becomes one 100 by 100 dp counter bitmap,
     * appended to the counter row in list order.
     */
    public final void populateAggregateCounters(RemoteViews mRemoteView, BundleAggregateResponseModel responseModel) {
        setViewsGone(mRemoteView, R.id.iv_title, R.id.iv_description);
        showViews(mRemoteView, R.id.rl_aggregate_container, R.id.ll_counters_container);
        // The old children are removed first, so calling this again replaces the counters and does
        // not add to them.
        mRemoteView.removeAllViews(R.id.ll_counters_container);
        // One LayoutParams object is shared by all counters, which is possible because every tile
        // has the same size.
        LinearLayout.LayoutParams ll_counter_params = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(counterWidth),DimensionUtils.dpToPx(getCounterHeight(100)));
        for (int i = 0; i < responseModel.getAggregateoffers().size(); i++) {
            WidgetCounterView widgetCounterView = new WidgetCounterView(context);
            widgetCounterView.setLayoutParams(ll_counter_params);
            widgetCounterView.setCircleProgressColor(R.color.red_cadmium);
            widgetCounterView.setCircleSecondProgressColor(R.color.widget_circle_progress_bg);
            // Unlimited offers show a label formatted from their type plus the unlimited text, and
            // get the unlimited circle colour. Limited offers show their value over a "di" total
            // string.
            if (responseModel.getAggregateoffers().get(i).isUnlimitedDefault()) {
                String s = responseModel.getAggregateoffers().get(i).getType();
                // The raw type string is swapped for its display label before it is drawn.
                s = OfferLabelFormatter.getLabel(context, s);
                widgetCounterView.setProgress(responseModel.getAggregateoffers().get(i).getPercentDefault(),
                        createTextBitmap(s, context.getResources().getColor(R.color.widget_text), (int) context.getResources().getDimension(R.dimen.text_14_pt), R.font.timsans_medium),
                        createTextBitmap(context.getResources().getString(R.string.widget_illimitati), context.getResources().getColor(R.color.widget_text), (int) context.getResources().getDimension(R.dimen.text_12_pt), R.font.timsans_medium),
                        OfferIconProvider.getIcon(context, responseModel.getAggregateoffers().get(i).getType()));
                // Set after setProgress, so it is not overwritten by setProgress.
                widgetCounterView.setUnlimitedCircleColor();
            } else {
                widgetCounterView.setProgress(responseModel.getAggregateoffers().get(i).getPercentDefault(),
                        createTextBitmap(responseModel.getAggregateoffers().get(i).getValue(), context.getResources().getColor(R.color.widget_text), (int) context.getResources().getDimension(R.dimen.text_16_pt), R.font.timsans_medium),
                        createTextBitmap(context.getResources().getString(R.string.widget_di_,
                                responseModel.getAggregateoffers().get(i).getTotal()), context.getResources().getColor(R.color.widget_text_clear), (int) context.getResources().getDimension(R.dimen.text_14_pt), R.font.timsans_regular),
                        OfferIconProvider.getIcon(context, responseModel.getAggregateoffers(). get(i).getType()));
            }
            // The counter is put inside a FrameLayout, so its LayoutParams take effect when the
            // frame is measured and laid out off screen.
            FrameLayout counterFrameLayout = new FrameLayout(context);
            counterFrameLayout.addView(widgetCounterView);
            counterFrameLayout.setDrawingCacheEnabled(true);
            counterFrameLayout.measure(DimensionUtils.dpToPx(counterWidth), DimensionUtils.dpToPx(getCounterHeight(100)));
            counterFrameLayout.layout(0, 0, DimensionUtils.dpToPx(counterWidth), DimensionUtils.dpToPx(getCounterHeight(100)));
            Bitmap b = counterFrameLayout.getDrawingCache();
            // Each bitmap gets its own small RemoteViews from the component layout, because a
            // RemoteViews can only add children in the form of other RemoteViews.
            RemoteViews widgetImageLayout = new RemoteViews(context.getPackageName(), R.layout.component__widget_image_view_container);
            widgetImageLayout.setImageViewBitmap(R.id.iv_counter, b);
            mRemoteView.addView(R.id.ll_counters_container, widgetImageLayout);
        }
    }
    /**
     * Builds one tile per profile detail item with createProfileView. Each tile is 90 dp wide and,
     * like the counters, is added to the counter row as a bitmap.
     */
    public final void populateProfileCounters(RemoteViews mRemoteView, BundleAggregateResponseModel responseModel) {
        showViews(mRemoteView, R.id.rl_aggregate_container, R.id.ll_counters_container);
        setViewsGone(mRemoteView, R.id.iv_description, R.id.iv_title);
        // Clearing the row first stops tiles from an earlier aggregate or profile render from
        // staying on screen.
        mRemoteView.removeAllViews(R.id.ll_counters_container);
        LinearLayout.LayoutParams ll_counter_params = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(profileWidth), DimensionUtils.dpToPx(getCounterHeight(100)));
        for (BundleAggregateResponseModel.DetailinfoItem info : responseModel.getDetailinfo()) {
            ProfilesOfferWidgetView widgetCounterView = createProfileView(info);
            widgetCounterView.setLayoutParams(ll_counter_params);
            // Every profile tile uses the alabaster colour, which reads well against the dark
            // background.
            widgetCounterView.setColor(R.color.alabaster);
            FrameLayout counterFrameLayout = new FrameLayout(context);
            counterFrameLayout.addView(widgetCounterView);
            counterFrameLayout.setDrawingCacheEnabled(true);
            // Measured with profileHeight but laid out with the 100 dp counter height, so the
            // final bitmap is 100 dp tall.
            counterFrameLayout.measure(DimensionUtils.dpToPx(profileWidth), DimensionUtils.dpToPx(profileHeight));
            counterFrameLayout.layout(0, 0, DimensionUtils.dpToPx(profileWidth), DimensionUtils.dpToPx(getCounterHeight(100)));
            Bitmap b = counterFrameLayout.getDrawingCache();
            RemoteViews widgetImageLayout = new RemoteViews(context.getPackageName(), R.layout.component__widget_image_view_container);
            widgetImageLayout.setImageViewBitmap(R.id.iv_counter, b);
            // Tiles are added in the order of getDetailinfo, which becomes their order from left
            // to right in the row.
            mRemoteView.addView(R.id.ll_counters_container, widgetImageLayout);
        }
    }
}
