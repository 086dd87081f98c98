/*
 * Renders the widget's states into one RemoteViews tree inflated from widget_mytim_h1. Text and
 * counter views are built offscreen, measured and laid out by hand, and captured through the
 * drawing cache, so they reach the widget as ImageView bitmaps that updateWidget then pushes.
 * onReceive must run first, because it binds widgetProvider and widgetClass and creates the shared
 * remoteViews field that the state methods change. showBundleData picks a counter or description
 * builder from the response type. The other callbacks toggle visibility, swap click intents and
 * record session or icon-error state on the presenter returned by getPresenter.
 */
package it.tim.mytim.features.widget;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import it.tim.mytim.features.widget.WidgetPresenter;

import gu.OfferLabelFormatter;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.dashboard.network.models.response.BundleAggregateResponseModel;
import it.tim.mytim.features.dashboard.network.models.response.CreditResponseModel;
import it.tim.mytim.features.widget.custom_view.ProfilesOfferWidgetView;
import it.tim.mytim.features.widget.custom_view.WidgetCounterView;

import it.tim.mytim.shared.view_utils.DimensionUtils;

import it.tim.mytim.common.ObjectUtils;
import pv.DateFormatter;
import it.tim.mytim.utils.StringUtils;

import tl.OfferIconProvider;

/**
 * Keeps only layout sizes and the current remoteViews, which onReceive replaces on every
 * broadcast, so visibility changes from one broadcast carry over only if a later call applies them
 * again.
 */
public class MyTimWidgetProviderH1Refactored extends TimWidgetProvider {

    public static final String TAG = MyTimWidgetProviderH1Refactored.class.getSimpleName();
    /**
     * Null until onReceive assigns it. Each state method writes into it and, except showMsisdn,
     * passes it to updateWidget, so calling one of them before onReceive dereferences null.
     */
    public RemoteViews remoteViews;
    /**
     * Width in dp of one aggregate counter bitmap. After dpToPx it is tripled to give the fixed
     * width of every message TextView, dpToPx(100) * 3.
     */
    public int counterWidth = 100;
    public int widgetMargin = 100 + 7;
    /**
     * The 300 dp used when measuring and laying out the message bitmaps, the same span as three
     * counters of counterWidth.
     */
    public int textWidth = 100 * 3;
    /**
     * Width in dp of one profile cell in addProfileCounters.
     */
    public int profileWidth = 90;
    /**
     * Used only as the measure height of profile cells (130 dp); their layout height comes from
     * resolveHeight(100), so the captured bitmap is 100 dp tall.
     */
    public int profileHeight = 90 + 40;

    /**
     * Shows the counters row instead of title and description, then adds one bitmap child per
     * aggregate offer, in list order. Clearing the container first keeps counters from an earlier
     * render from sitting beside the new ones. aggregateoffers must be non-null here;
     * addDescriptionView checks this, but showBundleData's AGGREGATO branch calls this method
     * directly.
     */
    public final void addAggregateCounters(RemoteViews mRemoteView, BundleAggregateResponseModel result) {
        setViewsGone(mRemoteView, R.id.iv_title, R.id.iv_description);
        setViewsVisible(mRemoteView, R.id.rl_aggregate_container, R.id.ll_counters_container);
        mRemoteView.removeAllViews(R.id.ll_counters_container);
        // Both the width and the height come to dpToPx(100), because resolveHeight returns 100.
        // The same box is reused for the measure and layout calls below.
        LinearLayout.LayoutParams counterParams = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(counterWidth), DimensionUtils.dpToPx(resolveHeight(100)));
        String unlimitedMeasure;
        // RemoteViews cannot host custom views, so each counter is rendered to a bitmap
        for (int i = 0; i < result.getAggregateoffers().size(); i++) {
            WidgetCounterView widgetCounterView = new WidgetCounterView(context);
            widgetCounterView.setLayoutParams(counterParams);
            // Unlimited offers show the offer type, formatted by OfferLabelFormatter, as large
            // text at 14pt, with the widget_illimitati string under it at 12pt.
            // setUnlimitedCircleColor runs after setProgress, so the ring takes its unlimited
            // colour last.
            if (result.getAggregateoffers().get(i).isUnlimitedDefault()) {
                unlimitedMeasure = result.getAggregateoffers().get(i).getType();
                unlimitedMeasure = OfferLabelFormatter.format(context, unlimitedMeasure);
                widgetCounterView.setProgress(result.getAggregateoffers().get(i).getPercentDefault(), renderText(unlimitedMeasure, context.getResources().getColor(R.color.widget_text), (int) context.getResources().getDimension(R.dimen.text_14_pt), R.font.timsans_medium), renderText(context.getResources().getString(R.string.widget_illimitati), context.getResources().getColor(R.color.widget_text), (int) context.getResources().getDimension(R.dimen.text_12_pt), R.font.timsans_medium), OfferIconProvider.getIcon(context, result.getAggregateoffers().get(i).getType()));
                widgetCounterView.setUnlimitedCircleColor();
            } else {
                // Limited offers show the remaining value at 16pt and, under it, widget_di_ filled
                // with the total, in the lighter widget_text_clear colour at 14pt regular. The
                // icon comes from the offer type in both branches.
                widgetCounterView.setProgress(result.getAggregateoffers().get(i).getPercentDefault(), renderText(result.getAggregateoffers().get(i).getValue(), context.getResources().getColor(R.color.widget_text), (int) context.getResources().getDimension(R.dimen.text_16_pt), R.font.timsans_medium), renderText(context.getResources().getString(R.string.widget_di_, result.getAggregateoffers().get(i).getTotal()), context.getResources().getColor(R.color.widget_text_clear), (int) context.getResources().getDimension(R.dimen.text_14_pt), R.font.timsans_regular), OfferIconProvider.getIcon(context, result.getAggregateoffers().get(i).getType()));
            }
            // An offscreen parent never attached to a window. Measure and layout are run by hand
            // so the views get a size; at zero size the drawing cache would produce no bitmap.
            FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.addView(widgetCounterView);
            frameLayout.setDrawingCacheEnabled(true);
            frameLayout.measure(DimensionUtils.dpToPx(counterWidth), DimensionUtils.dpToPx(resolveHeight(100)));
            frameLayout.layout(0, 0, DimensionUtils.dpToPx(counterWidth), DimensionUtils.dpToPx(resolveHeight(100)));
            // The cache bitmap takes the laid-out size, dpToPx(100) by dpToPx(100) here, with the
            // counter drawn inside it.
            Bitmap counterBitmap = frameLayout.getDrawingCache();
            // Each counter gets its own small RemoteViews built from
            // component__widget_image_view_container, so ll_counters_container gains exactly one
            // child per offer.
            RemoteViews ivCounter = new RemoteViews(context.getPackageName(), R.layout.component__widget_image_view_container);
            ivCounter.setImageViewBitmap(R.id.iv_counter, counterBitmap);
            mRemoteView.addView(R.id.ll_counters_container, ivCounter);
        }
    }

    /**
     * Counters win whenever aggregateoffers is non-null and non-empty. Otherwise a non-null
     * detailDescription switches to the title-and-text layout. If neither holds, nothing is
     * changed and the previous visibility stays. For example, an empty offer list with a
     * description takes the second branch.
     */
    public final void addDescriptionView(RemoteViews mRemoteView, BundleAggregateResponseModel result) {
        if (ObjectUtils.isNotNull(result.getAggregateoffers()) && !result.getAggregateoffers().isEmpty()) {
            addAggregateCounters(mRemoteView, result);
        } else if (ObjectUtils.isNotNull(result.getDetailDescription())) {
            setViewsVisible(mRemoteView, R.id.rl_consistence, R.id.rl_aggregate_container, R.id.iv_description);
            setViewsGone(mRemoteView, R.id.ll_counters_container);
            // Title padding is zeroed before its bitmap is set, so the rendered title sits flush
            // in its ImageView.
            mRemoteView.setViewPadding(R.id.iv_title, 0, 0, 0, 0);
            mRemoteView.setImageViewBitmap(R.id.iv_title, renderText(result.getTitle(), context.getResources().getColor(R.color.widget_text), (int) context.getResources().getDimension(R.dimen.text_16_pt), R.font.timsans_regular));
            TextView textView = new TextView(context);
            textView.setTextColor(context.getResources().getColor(R.color.alabaster));
            textView.setWidth(DimensionUtils.dpToPx(counterWidth) * 3);
            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            textView.setTypeface(ResourcesCompat.getFont(context, R.font.timsans_regular));
            textView.setTextSize(COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_16_pt));
            textView.setSingleLine(false);
            textView.setMaxLines(3);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setText(result.getDetailDescription());
            // The box height is four times the 16pt text size for a text capped at three lines.
            // For example, a 16pt dimension of 40 px gives 160 px; longer descriptions end in an
            // ellipsis.
            textView.measure(DimensionUtils.dpToPx(textWidth), (int) context.getResources().getDimension(R.dimen.text_16_pt) * 4);
            textView.layout(0, 0, DimensionUtils.dpToPx(textWidth), (int) context.getResources().getDimension(R.dimen.text_16_pt) * 4);
            textView.setDrawingCacheEnabled(true);
            // setDrawingCacheEnabled can follow layout, because the cache is only built here, when
            // getDrawingCache is called.
            Bitmap textBitmap = textView.getDrawingCache();
            mRemoteView.setImageViewBitmap(R.id.iv_description, textBitmap);
        }
    }

    /**
     * Builds one cell per detailinfo item with createProfileView and captures it the same way as
     * the aggregate counters. The list is iterated directly, so it must be non-null; an empty list
     * leaves the container cleared and empty.
     */
    public final void addProfileCounters(RemoteViews mRemoteView, BundleAggregateResponseModel result) {
        setViewsVisible(mRemoteView, R.id.rl_aggregate_container, R.id.ll_counters_container);
        setViewsGone(mRemoteView, R.id.iv_description, R.id.iv_title);
        mRemoteView.removeAllViews(R.id.ll_counters_container);
        LinearLayout.LayoutParams counterParams = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(profileWidth), DimensionUtils.dpToPx(resolveHeight(100)));
        for (BundleAggregateResponseModel.DetailinfoItem detailinfoItem : result.getDetailinfo()) {
            ProfilesOfferWidgetView widgetCounterView = createProfileView(detailinfoItem);
            widgetCounterView.setLayoutParams(counterParams);
            widgetCounterView.setColor(R.color.alabaster);
            FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.addView(widgetCounterView);
            frameLayout.setDrawingCacheEnabled(true);
            // Measured against profileHeight (130 dp) but laid out at resolveHeight(100) dp, so
            // the cached bitmap is 90 by 100 dp.
            frameLayout.measure(DimensionUtils.dpToPx(profileWidth), DimensionUtils.dpToPx(profileHeight));
            frameLayout.layout(0, 0, DimensionUtils.dpToPx(profileWidth), DimensionUtils.dpToPx(resolveHeight(100)));
            Bitmap counterBitmap = frameLayout.getDrawingCache();
            RemoteViews ivCounter = new RemoteViews(context.getPackageName(), R.layout.component__widget_image_view_container);
            ivCounter.setImageViewBitmap(R.id.iv_counter, counterBitmap);
            mRemoteView.addView(R.id.ll_counters_container, ivCounter);
        }
    }

    /**
     * Ignores percentage and always returns 100, so every counter height built from it is
     * dpToPx(100).
     */
    public final int resolveHeight(int percentage) {
        return 100;
    }

    /**
     * Like the state queries that follow, this only returns the base class result and adds no
     * behaviour.
     */
    @Override
    public boolean isUpdatable() {
        return super.isUpdatable();
    }

    /**
     * Loading state is reported straight from the base provider.
     */
    @Override
    public boolean isLoading() {
        return super.isLoading();
    }

    @Override
    public boolean isVisible() {
        return super.isVisible();
    }

    @Override
    public boolean isConnected() {
        return super.isConnected();
    }
    @Override
    public boolean isConfigured() {
        return super.isConfigured();
    }
    @Override
    public boolean isEnabledForWidget() {
        return super.isEnabledForWidget();
    }

    /**
     * Replaces the data panes with a two-line login prompt rendered as a bitmap, and marks the
     * session state false. The tap opens the configuration activity for this widget id.
     * resetSession runs only when the widgetPresenter field is already set, whereas
     * setSessionState goes through getPresenter. showBundleData also calls this for unknown types.
     */
    public void showGoToLogin(int widgetId) {
        Log.d(TAG, "showGoToLogin: " + widgetId);
        setViewsGone(remoteViews, R.id.left_container, R.id.right_container, R.id.rl_data_container);
        setViewsVisible(remoteViews, R.id.iv_go_to_login);
        getPresenter(this).setSessionState(widgetId, false);
        TextView textView = new TextView(context);
        textView.setTextColor(context.getResources().getColor(R.color.widget_text));
        textView.setWidth(DimensionUtils.dpToPx(counterWidth) * 3);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        textView.setTypeface(ResourcesCompat.getFont(context, R.font.timsans_regular));
        textView.setTextSize(COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_12_pt));
        textView.setSingleLine(false);
        textView.setMaxLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(R.string.widget_go_to_login);
        // The height is three 12pt text sizes for at most two lines, leaving room for line spacing
        // before ellipsizing.
        textView.measure(DimensionUtils.dpToPx(textWidth), (int) context.getResources().getDimension(R.dimen.text_12_pt) * 3);
        textView.layout(0, 0, DimensionUtils.dpToPx(textWidth), (int) context.getResources().getDimension(R.dimen.text_12_pt) * 3);
        textView.setDrawingCacheEnabled(true);
        Bitmap textBitmap = textView.getDrawingCache();
        remoteViews.setImageViewBitmap(R.id.iv_go_to_login, textBitmap);
        if (ObjectUtils.isNotNull(widgetPresenter)) widgetPresenter.resetSession(widgetId);
        remoteViews.setOnClickPendingIntent(R.id.iv_go_to_login, createConfigPendingIntent(MyTimWidgetConfigurationActivityH1.class, widgetId));
        updateWidget(widgetId, remoteViews);
    }

    @Override
    public void hideLoader(int widgetId, boolean hide) {
        Log.d(TAG, "hideLoader: ");
        setViewsGone(remoteViews, R.id.pb_loader);
        setViewsVisible(remoteViews, R.id.iv_reload_time, R.id.iv_reload, R.id.iv_configuration);
        if (hide) {
            Log.d(TAG, "hideLoader: " + true);
            setViewsInvisible(remoteViews, R.id.iv_reload_time);
        }
        remoteViews.setOnClickPendingIntent(R.id.iv_reload, createRefreshPendingIntent(getClass(), widgetId));
        remoteViews.setOnClickPendingIntent(R.id.iv_configuration, createConfigPendingIntent(MyTimWidgetConfigurationActivityH1.class, widgetId));
        updateWidget(widgetId, remoteViews);
    }

    @Override
    public void setOpacity(String transparenza, int widgetId) {
        Log.d(TAG, "setOpacity: " + transparenza);
        String color;
        if (ObjectUtils.isNull(transparenza))
            color = "#000064ae";
        else {
            // Integer.parseInt throws NumberFormatException on non-numeric input, so the setting
            // must hold a decimal integer.
            int intTrasnparienza = Integer.parseInt(transparenza);
            color = "#" + toHexAlpha(intTrasnparienza) + "0064ae";
        }
        Log.d(TAG, "setOpacity: " + color);
        remoteViews.setInt(R.id.rl_container, "setBackgroundColor", Color.parseColor(color));
        updateWidget(widgetId, remoteViews);
    }

    @Override
    public void showLandLineError(int widgetId) {
        Log.d(TAG, "showLandLineError: " + widgetId);
        getPresenter(this).setSessionState(widgetId, false);
        setViewsGone(remoteViews, R.id.left_container, R.id.iv_configuration, R.id.iv_reload_time, R.id.rl_data_container, R.id.right_container);
        setViewsVisible(remoteViews, R.id.iv_go_to_login);
        TextView textView = new TextView(context);
        textView.setTextColor(context.getResources().getColor(R.color.widget_text));
        textView.setWidth(DimensionUtils.dpToPx(counterWidth) * 3);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        textView.setTypeface(ResourcesCompat.getFont(context, R.font.timsans_regular));
        textView.setTextSize(COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_8_pt));
        textView.setSingleLine(false);
        textView.setMaxLines(3);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(R.string.widget_landline_error);
        textView.measure(DimensionUtils.dpToPx(textWidth), (int) context.getResources().getDimension(R.dimen.text_12_pt) * 3);
        textView.layout(0, 0, DimensionUtils.dpToPx(textWidth), (int) context.getResources().getDimension(R.dimen.text_12_pt) * 3);
        textView.setDrawingCacheEnabled(true);
        Bitmap textBitmap = textView.getDrawingCache();
        remoteViews.setImageViewBitmap(R.id.iv_go_to_login, textBitmap);
        // A null intent removes the tap action, so tapping this message does nothing.
        remoteViews.setOnClickPendingIntent(R.id.iv_go_to_login, null);
        updateWidget(widgetId, remoteViews);
    }

    @Override
    public void hideLoaderForConnectionError(int widgetId) {
        Log.d(TAG, "hideLoaderForConnectionError: ");
        setViewsGone(remoteViews, R.id.pb_loader);
        setViewsVisible(remoteViews, R.id.iv_reload);
        remoteViews.setOnClickPendingIntent(R.id.iv_reload, createRefreshPendingIntent(getClass(), widgetId));
        updateWidget(widgetId, remoteViews);
    }

    @Override
    public void showCredit(CreditResponseModel response, int widgetId) {
        Log.d(TAG, "showCredit: ");
        setViewsVisible(remoteViews, R.id.iv_credit, R.id.iv_bonus);
        remoteViews.setImageViewBitmap(R.id.iv_credit, renderText(response.getCredito() + " €", context.getResources().getColor(R.color.widget_text), (int) context.getResources().getDimension(R.dimen.text_18_pt), R.font.timsans_medium));
        if (StringUtils.isEmpty(response.getBonus1()))
            remoteViews.setImageViewBitmap(R.id.iv_bonus, renderText(context.getResources().getString(R.string.widget_no_bonus), context.getResources().getColor(R.color.widget_text_clear), (int) context.getResources().getDimension(R.dimen.text_9_pt), R.font.timsans_regular));
        else
            remoteViews.setImageViewBitmap(R.id.iv_bonus, renderText(context.getResources().getString(R.string.widget_bonus, response.getBonus1()), context.getResources().getColor(R.color.widget_text_clear), (int) context.getResources().getDimension(R.dimen.text_9_pt), R.font.timsans_regular));
        remoteViews.setImageViewBitmap(R.id.iv_reload_time, renderText(DateFormatter.getCurrentTime(), context.getResources().getColor(R.color.widget_text), (int) context.getResources().getDimension(R.dimen.text_10_pt), R.font.timsans_medium));
        updateWidget(widgetId, remoteViews);
    }

    @Override
    public void showIconError(int widgetID) {
        Log.d(TAG, "showIconError: ");
        getPresenter(this).setIconError(true, widgetID);
        setViewsInvisible(remoteViews, R.id.iv_reload_time);
        setViewsVisible(remoteViews, R.id.rl_reload, R.id.iv_error);
        updateWidget(widgetID, remoteViews);
    }


    @Override
    public void showSaveCredentials(int widgetId) {
        Log.d(TAG, "showSaveCredentials: " + widgetId);
        setViewsGone(remoteViews, R.id.left_container, R.id.right_container, R.id.rl_data_container);
        setViewsVisible(remoteViews, R.id.iv_go_to_login);
        getPresenter(this).setSessionState(widgetId, false);
        TextView textView = new TextView(context);
        textView.setTextColor(context.getResources().getColor(R.color.widget_text));
        textView.setWidth(DimensionUtils.dpToPx(counterWidth) * 3);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        textView.setTypeface(ResourcesCompat.getFont(context, R.font.timsans_regular));
        textView.setTextSize(COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_12_pt));
        textView.setSingleLine(false);
        textView.setMaxLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(R.string.widget_save_credentials);
        textView.measure(DimensionUtils.dpToPx(textWidth), (int) context.getResources().getDimension(R.dimen.text_12_pt) * 3);
        textView.layout(0, 0, DimensionUtils.dpToPx(textWidth), (int) context.getResources().getDimension(R.dimen.text_12_pt) * 3);
        textView.setDrawingCacheEnabled(true);
        Bitmap textBitmap = textView.getDrawingCache();
        remoteViews.setImageViewBitmap(R.id.iv_go_to_login, textBitmap);
        if (ObjectUtils.isNotNull(widgetPresenter)) widgetPresenter.resetSession(widgetId);
        remoteViews.setOnClickPendingIntent(R.id.iv_go_to_login, createConfigPendingIntent(MyTimWidgetConfigurationActivityH1.class, widgetId));
        updateWidget(widgetId, remoteViews);
    }

    @Override
    public void hideIconError(int widgetID) {
        Log.d(TAG, "hideIconError: ");
        getPresenter(this).setIconError(false, widgetID);
        setViewsGone(remoteViews, R.id.iv_error);
        setViewsVisible(remoteViews, R.id.iv_reload_time);
        updateWidget(widgetID, remoteViews);
    }

    @Override
    public void showBundleData(BundleAggregateResponseModel result, int widgetId) {
        Log.d(TAG, "showBundleData " + widgetId);
        WidgetPresenter widgetPresenter = getPresenter(this);
        widgetPresenter.setSessionState(widgetId, false);
        setViewsGone(remoteViews, R.id.iv_go_to_login);
        switch (result.getType()) {
            case "AGGREGATO":
                addAggregateCounters(remoteViews, result);
                break;
            case "OFFERTA":
            case "OFFERTA_SOSPESA":
                addDescriptionView(remoteViews, result);
                break;
            case "PROFILO":
                addProfileCounters(remoteViews, result);
                break;
            default:
                // showGoToLogin pushes its own update, so this path reaches updateWidget twice,
                // the second time with identical views.
                showGoToLogin(widgetId);
        }
        updateWidget(widgetId, remoteViews);
    }

    @Override
    public void showMsisdn(String msisdn, int widgetId) {
        Log.d(TAG, "showMsisdn: " + widgetId);
        setViewsVisible(remoteViews, R.id.right_container, R.id.rl_data_container, R.id.left_container);
        getPresenter(this).setSessionState(widgetId, false);
        remoteViews.setImageViewBitmap(R.id.iv_mobile_number, renderMsisdn(msisdn, context.getResources().getColor(R.color.widget_text), (int) context.getResources().getDimension(R.dimen.text_11_pt), R.font.timsans_medium));
        remoteViews.setOnClickPendingIntent(R.id.rl_container, null);
        remoteViews.setOnClickPendingIntent(R.id.iv_configuration, createConfigPendingIntent(MyTimWidgetConfigurationActivityH1.class, widgetId));
        remoteViews.setOnClickPendingIntent(R.id.iv_reload, createRefreshPendingIntent(getClass(), widgetId));
        remoteViews.setOnClickPendingIntent(R.id.rl_data_container, createDataPendingIntent(msisdn));
    }

    @Override
    public void showLoader(int widgetID) {
        Log.d(TAG, "showLoader: ");
        setViewsInvisible(remoteViews, R.id.iv_reload, R.id.iv_configuration, R.id.iv_reload_time, R.id.iv_error);
        setViewsVisible(remoteViews, R.id.pb_loader, R.id.right_container);
        remoteViews.setOnClickPendingIntent(R.id.iv_reload, null);
        remoteViews.setOnClickPendingIntent(R.id.iv_configuration, null);
        updateWidget(widgetID, remoteViews);
    }

    @Override
    public void onEnabled(Context context) {
        Log.d(TAG, "onEnabled: ");
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName widgetProvider = new ComponentName(context, getClass());
        final int[] appWidgetIds = appWidgetManager.getAppWidgetIds(widgetProvider);
        for (int widgetId : appWidgetIds) {
            if (ObjectUtils.isNull(widgetPresenter)) widgetPresenter = new WidgetPresenter(this);
            widgetPresenter.loadWidget(widgetId);
            widgetPresenter.refresh(widgetId, false);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive: ");
        widgetProvider = this;
        widgetClass = getClass();
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_mytim_h1);
        super.onReceive(context, intent);
    }

    @Override
    public void showConnectionError(int widgetId) {
        Log.d(TAG, "showConnectionError: " + widgetId);
        getPresenter(this).setSessionState(widgetId, true);
        setViewsGone(remoteViews, R.id.left_container, R.id.iv_configuration, R.id.iv_reload_time, R.id.rl_data_container);
        setViewsVisible(remoteViews, R.id.iv_go_to_login, R.id.right_container);
        TextView textView = new TextView(context);
        textView.setTextColor(context.getResources().getColor(R.color.widget_text));
        textView.setWidth(DimensionUtils.dpToPx(counterWidth) * 3);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        textView.setTypeface(ResourcesCompat.getFont(context, R.font.timsans_regular));
        textView.setTextSize(COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_8_pt));
        textView.setSingleLine(false);
        textView.setMaxLines(3);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(R.string.widget_connection_error);
        textView.measure(DimensionUtils.dpToPx(textWidth), (int) context.getResources().getDimension(R.dimen.text_12_pt) * 3);
        textView.layout(0, 0, DimensionUtils.dpToPx(textWidth), (int) context.getResources().getDimension(R.dimen.text_12_pt) * 3);
        textView.setDrawingCacheEnabled(true);
        Bitmap textBitmap = textView.getDrawingCache();
        remoteViews.setImageViewBitmap(R.id.iv_go_to_login, textBitmap);
        remoteViews.setOnClickPendingIntent(R.id.iv_reload, createRefreshPendingIntent(getClass(), widgetId));
        updateWidget(widgetId, remoteViews);
    }

    @Override
    public void showServiceUnavailable(int widgetId) {
        Log.d(TAG, "showServiceUnavailable: " + widgetId);
        setViewsGone(remoteViews, R.id.left_container, R.id.rl_data_container, R.id.iv_reload_time, R.id.iv_error);
        setViewsVisible(remoteViews, R.id.iv_go_to_login, R.id.right_container, R.id.rl_reload, R.id.iv_reload);
        getPresenter(this).setSessionState(widgetId, false);
        TextView textView = new TextView(context);
        textView.setTextColor(context.getResources().getColor(R.color.widget_text));
        textView.setWidth(DimensionUtils.dpToPx(counterWidth) * 3);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        textView.setTypeface(ResourcesCompat.getFont(context, R.font.timsans_regular));
        textView.setTextSize(COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_12_pt));
        textView.setSingleLine(false);
        textView.setMaxLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(R.string.widget_service_unavailable);
        textView.measure(DimensionUtils.dpToPx(textWidth), (int) context.getResources().getDimension(R.dimen.text_12_pt) * 3);
        textView.layout(0, 0, DimensionUtils.dpToPx(textWidth), (int) context.getResources().getDimension(R.dimen.text_12_pt) + 20);
        textView.setDrawingCacheEnabled(true);
        Bitmap textBitmap = textView.getDrawingCache();
        remoteViews.setImageViewBitmap(R.id.iv_go_to_login, textBitmap);
        if (ObjectUtils.isNotNull(widgetPresenter)) widgetPresenter.resetSession(widgetId);
        remoteViews.setOnClickPendingIntent(R.id.iv_go_to_login, createRefreshPendingIntent(getClass(), widgetId));
        remoteViews.setOnClickPendingIntent(R.id.iv_reload, createRefreshPendingIntent(getClass(), widgetId));
        updateWidget(widgetId, remoteViews);
    }

    @Override
    public void showFirstView(int widgetId) {
        Log.d(TAG, "showFirstView: " + widgetId);
        getPresenter(this).setSessionState(widgetId, false);
        setViewsGone(remoteViews, R.id.left_container, R.id.rl_data_container);
        setViewsVisible(remoteViews, R.id.iv_go_to_login);
        TextView textView = new TextView(context);
        textView.setTextColor(context.getResources().getColor(R.color.widget_text));
        textView.setWidth(DimensionUtils.dpToPx(counterWidth) * 3);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        textView.setTypeface(ResourcesCompat.getFont(context, R.font.timsans_regular));
        textView.setTextSize(COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_12_pt));
        textView.setSingleLine(false);
        textView.setMaxLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(R.string.widget_first_show);
        textView.setDrawingCacheEnabled(true);
        textView.measure(DimensionUtils.dpToPx(textWidth), (int) context.getResources().getDimension(R.dimen.text_12_pt) * 3);
        textView.layout(0, 0, DimensionUtils.dpToPx(textWidth), (int) context.getResources().getDimension(R.dimen.text_12_pt) + 20);
        Bitmap textBitmap = textView.getDrawingCache();
        remoteViews.setImageViewBitmap(R.id.iv_go_to_login, textBitmap);
        updateWidget(widgetId, remoteViews);
    }

}
