/*
 * Drives a home-screen app widget by writing into one RemoteViews tree and pushing it with
 * updateWidget. On each broadcast, onReceive rebuilds widgetViews from the widget_mytim layout
 * before delegating to the superclass. The overridden state methods toggle groups of view ids, set
 * image bitmaps and click intents, then push the whole tree. RemoteViews carries only a fixed set
 * of view types, so text and custom counter views are drawn off-screen into bitmaps and shown as
 * image content. Bundle data is routed by its type string to description, aggregate or profile
 * fillers: phones use fixed sizes, while other devices size counters from the widget's reported
 * minimum width.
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

import it.tim.mytim.features.widget.WidgetPresenter;

import labels.OfferLabelFormatter;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.dashboard.network.models.response.BundleAggregateResponseModel;
import it.tim.mytim.features.dashboard.network.models.response.CreditResponseModel;
import it.tim.mytim.features.widget.custom_view.ProfilesOfferWidgetView;
import it.tim.mytim.features.widget.custom_view.WidgetCounterView;

import it.tim.mytim.shared.view_utils.FontLoader;

import it.tim.mytim.shared.view_utils.DimensionUtils;

import it.tim.mytim.common.ObjectUtils;
import util.DateFormatter;
import it.tim.mytim.utils.StringUtils;

import icons.OfferIconProvider;

/**
 * Widget provider whose show, hide, loader and opacity methods all write into the widgetViews
 * field. They therefore need onReceive to have created that field earlier in the same broadcast;
 * before that it is null.
 */
public class MyTimWidgetProviderH2Refactored extends TimWidgetProvider {

    public static final String logTag = MyTimWidgetProviderH2Refactored.class.getSimpleName();

    /**
     * Base counter width in dp. The fields below are derived from it once, at construction, so
     * changing it later does not update counterHeight or descriptionWidth. With 90, counterHeight
     * is 100 and descriptionWidth is 270.
     */
    public int baseCounterWidth = 90;
    public int counterHeight = baseCounterWidth + 10;
    public int descriptionWidth = baseCounterWidth * 3;
    /**
     * Profile tile width in dp. profileHeight is derived from it once at construction, giving a
     * 100 by 80 dp tile.
     */
    public int profileWidth = 100;
    public int profileHeight = profileWidth - 20;
    /**
     * Root view tree for the widget, rebuilt in onReceive on every broadcast. Changes reach the
     * screen only through updateWidget calls made while that broadcast is handled.
     */
    public RemoteViews widgetViews;

    @Override
    public void showFirstView(int widgetId) {
        Log.d(logTag, "showFirstView: " + widgetId);

        // Clears the connection-error flag for this widget; of the state methods here, only
        // showConnectionError sets it to true.
        getPresenter(this).setConnectionError(widgetId, false);
        // Initial state before any login: the data areas and the reload timestamp are removed,
        // leaving only the login prompt and the reload row.
        hideViews(
                widgetViews,

                R.id.rl_consistence,
                R.id.iv_configuration,
                R.id.rl_aggregate_container,
                R.id.iv_reload_time
        );

        showViews(
                widgetViews,
                R.id.iv_go_to_login,
                R.id.rl_reload
        );

        collapseViews(
                widgetViews,
                R.id.iv_configuration,
                R.id.iv_mobile_number,
                R.id.iv_credit,
                R.id.iv_bonus
        );

        // The prompt text is rendered by createTextBitmap into a bitmap at the 18pt dimension with
        // the regular font, then placed in the login image view.
        widgetViews.setImageViewBitmap(
                R.id.iv_go_to_login,
                createTextBitmap(
                        context.getResources().getString(R.string.widget_first_show),
                        context.getResources().getColor(R.color.widget_text),
                        (int) context.getResources().getDimension(R.dimen.text_18_pt),
                        R.font.timsans_regular
                )
        );


        // Pushes the rebuilt tree; without this call none of the visibility or bitmap changes
        // above reach the widget.
        updateWidget(widgetId, widgetViews);
    }

    @Override
    public void showMsisdn(String msisdn, int widgetId) {
        Log.d(logTag, "showMsisdn: " + widgetId);

        getPresenter(this).setConnectionError(widgetId, false);
        // Logged-in header state: the login prompt and the description are hidden, and the number,
        // configuration and reload controls are shown.
        hideViews(
                widgetViews,
                R.id.iv_go_to_login,
                R.id.iv_description
        );
        showViews(
                widgetViews,

                R.id.iv_configuration,
                R.id.rl_reload,
                R.id.iv_mobile_number
        );

        // Also makes the reload icon and its timestamp visible next to the number.
        showViews(
                widgetViews,
                R.id.rl_reload,
                R.id.iv_reload,
                R.id.iv_reload_time,
                R.id.iv_configuration
        );

        widgetViews.setImageViewBitmap(
                R.id.iv_mobile_number,
                createTextBitmap(
                        msisdn,
                        context.getResources().getColor(R.color.widget_text),
                        (int) context.getResources().getDimension(R.dimen.text_18_pt),
                        R.font.timsans_medium
                )
        );

        // Taps on either data container fire the intent built from this number. Passing null for
        // the root container removes any click action on it.
        widgetViews.setOnClickPendingIntent(R.id.rl_aggregate_container, createMsisdnIntent(msisdn));
        widgetViews.setOnClickPendingIntent(R.id.rl_consistence, createMsisdnIntent(msisdn));
        widgetViews.setOnClickPendingIntent(R.id.rl_container, null);

        updateWidget(widgetId, widgetViews);
    }

    @Override
    public void showServiceUnavailable(int widgetId) {
        Log.d(logTag, "showServiceUnavailable: ");

        getPresenter(this).setConnectionError(widgetId, false);
        // Service-unavailable state: the data areas, number, credit and bonus are hidden, and only
        // the message image is shown.
        hideViews(
                widgetViews,
                R.id.rl_aggregate_container,
                R.id.rl_consistence,
                R.id.iv_mobile_number,
                R.id.iv_credit,
                R.id.iv_bonus
        );
        showViews(
                widgetViews,
                R.id.iv_go_to_login
        );

        collapseViews(
                widgetViews,
                R.id.iv_configuration,
                R.id.rl_reload,
                R.id.iv_mobile_number,
                R.id.iv_credit,
                R.id.iv_bonus
        );
        widgetViews.setImageViewBitmap(
                R.id.iv_go_to_login,
                createTextBitmap(
                        context.getResources().getString(R.string.widget_service_unavailable),
                        context.getResources().getColor(R.color.widget_text),
                        (int) context.getResources().getDimension(R.dimen.text_18_pt),
                        R.font.timsans_regular
                )
        );

        // Both the root container and the message fire a refresh for this widget id, so a tap
        // anywhere on the widget retries the load.
        widgetViews.setOnClickPendingIntent(R.id.rl_container, createRefreshIntent(getClass(), widgetId));
        widgetViews.setOnClickPendingIntent(R.id.iv_go_to_login, createRefreshIntent(getClass(), widgetId));
        updateWidget(widgetId, widgetViews);
    }

    @Override
    public void showSaveCredentials(int widgetId) {
        Log.d(logTag, "showSaveCredentials: ");

        getPresenter(this).setConnectionError(widgetId, false);
        hideViews(
                widgetViews,
                R.id.rl_aggregate_container,
                R.id.rl_consistence,
                R.id.iv_mobile_number,
                R.id.iv_credit,
                R.id.iv_bonus
        );
        showViews(
                widgetViews,
                R.id.iv_go_to_login
        );
        collapseViews(
                widgetViews,
                R.id.iv_configuration,
                R.id.rl_reload,
                R.id.iv_mobile_number,
                R.id.iv_credit,
                R.id.iv_bonus
        );

        // A TextView is laid out by hand instead of going through createTextBitmap. This lets the
        // message wrap onto up to three centred lines, with an end ellipsis, inside a box
        // descriptionWidth wide (270 dp by default).
        TextView text = new TextView(context);
        text.setTextColor(context.getResources().getColor(R.color.widget_text));
        text.setWidth(DimensionUtils.dpToPx(baseCounterWidth) * 3);
        text.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
        text.setTypeface(FontLoader.getFont(context, R.font.timsans_regular));
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_16_pt));
        text.setSingleLine(false);
        text.setMaxLines(3);
        text.setEllipsize(TextUtils.TruncateAt.END);
        text.setText(R.string.widget_save_credentials);
        // measure and layout must run before the drawing cache is read; otherwise the view has
        // zero size and yields no bitmap. The height allows three lines of the 16pt dimension.
        text.measure(DimensionUtils.dpToPx(descriptionWidth), (int) context.getResources().getDimension(R.dimen.text_16_pt) * 3);
        text.layout(0, 0, DimensionUtils.dpToPx(descriptionWidth), (int) context.getResources().getDimension(R.dimen.text_16_pt) * 3);
        text.setDrawingCacheEnabled(true);

        // getDrawingCache supplies the bitmap of the laid-out view. The root container and the
        // message both open the configuration activity for this widget id.
        widgetViews.setImageViewBitmap(R.id.iv_go_to_login, text.getDrawingCache());
        widgetViews.setOnClickPendingIntent(R.id.rl_container, createConfigIntent(MyTimWidgetConfigurationActivity.class, widgetId));
        widgetViews.setOnClickPendingIntent(R.id.iv_go_to_login, createConfigIntent(MyTimWidgetConfigurationActivity.class, widgetId));
        updateWidget(widgetId, widgetViews);
    }

    /**
     * Login-required state, also used by showBundleData as the fallback for unknown bundle types.
     * Taps on the root or on the prompt open the configuration activity for this widget id.
     */
    public void showGoToLogin(int widgetId) {
        Log.d(logTag, "showGoToLogin: " + widgetId);

        getPresenter(this).setConnectionError(widgetId, false);
        hideViews(
                widgetViews,
                R.id.rl_aggregate_container,
                R.id.rl_consistence,
                R.id.iv_mobile_number,
                R.id.iv_credit,
                R.id.iv_bonus
        );
        showViews(
                widgetViews,
                R.id.iv_go_to_login
        );
        collapseViews(
                widgetViews,
                R.id.iv_configuration,
                R.id.rl_reload,
                R.id.iv_mobile_number,
                R.id.iv_credit,
                R.id.iv_bonus
        );
        widgetViews.setImageViewBitmap(
                R.id.iv_go_to_login,
                createTextBitmap(
                        context.getResources().getString(R.string.widget_go_to_login),
                        context.getResources().getColor(R.color.widget_text),
                        (int) context.getResources().getDimension(R.dimen.text_18_pt),
                        R.font.timsans_regular
                )
        );

        widgetViews.setOnClickPendingIntent(R.id.rl_container, createConfigIntent(MyTimWidgetConfigurationActivity.class, widgetId));
        widgetViews.setOnClickPendingIntent(R.id.iv_go_to_login, createConfigIntent(MyTimWidgetConfigurationActivity.class, widgetId));
        updateWidget(widgetId, widgetViews);
    }

    @Override
    public void hideIconError(int widgetId) {
        Log.d(logTag, "hideIconError: ");
        // Records that the error icon is off for this widget, then swaps the error icon back out
        // for the reload timestamp.
        getPresenter(this).setIconError(false, widgetId);
        hideViews(
                widgetViews,
                R.id.iv_error
        );

        showViews(
                widgetViews,
                R.id.iv_reload_time
        );
        updateWidget(widgetId, widgetViews);
    }

    @Override
    public void showIconError(int widgetId) {
        Log.d(logTag, "showIconError: ");
        // Records the icon error, then shows the error icon in place of the collapsed reload
        // timestamp.
        getPresenter(this).setIconError(true, widgetId);
        showViews(widgetViews, R.id.iv_error);
        collapseViews(widgetViews, R.id.iv_reload_time);
        updateWidget(widgetId, widgetViews);
    }

    @Override
    public void showCredit(CreditResponseModel creditResponse, int widgetId) {
        Log.d(logTag, "showCredit: " + widgetId);
        showViews(
                widgetViews,
                R.id.iv_credit,
                R.id.iv_bonus
        );

        // The credit is shown as the raw getCredito value with " €" appended, so "12.50" becomes
        // "12.50 €"; no number formatting happens here.
        widgetViews.setImageViewBitmap(
                R.id.iv_credit,
                createTextBitmap(
                        creditResponse.getCredito() + " €",
                        context.getResources().getColor(R.color.widget_text),
                        (int) context.getResources().getDimension(R.dimen.text_16_pt),
                        R.font.timsans_medium
                )
        );

        // When bonus1 is empty by StringUtils.isEmpty, the no-bonus text is shown; otherwise
        // bonus1 is inserted into the widget_bonus format string. Both cases use the lighter text
        // colour at 12pt.
        if (StringUtils.isEmpty(creditResponse.getBonus1())) {
            widgetViews.setImageViewBitmap(
                    R.id.iv_bonus,
                    createTextBitmap(
                            context.getResources().getString(R.string.widget_no_bonus),
                            context.getResources().getColor(R.color.widget_text_clear),
                            (int) context.getResources().getDimension(R.dimen.text_12_pt),
                            R.font.timsans_regular
                    )
            );
        } else {
            widgetViews.setImageViewBitmap(
                    R.id.iv_bonus,
                    createTextBitmap(
                            context.getResources().getString(R.string.widget_bonus, creditResponse.getBonus1()),
                            context.getResources().getColor(R.color.widget_text_clear),
                            (int) context.getResources().getDimension(R.dimen.text_12_pt),
                            R.font.timsans_regular
                    )
            );
        }

        // The reload timestamp comes from DateFormatter.formatNow, so it shows the time at which
        // this credit update was drawn.
        widgetViews.setImageViewBitmap(
                R.id.iv_reload_time,
                createTextBitmap(
                        DateFormatter.formatNow(),
                        context.getResources().getColor(R.color.widget_text),
                        (int) context.getResources().getDimension(R.dimen.text_8_pt),
                        R.font.timsans_medium
                )
        );
        updateWidget(widgetId, widgetViews);
    }

    @Override
    public void hideLoaderForConnectionError(int widgetId) {
        Log.d(logTag, "hideLoaderForConnectionError: " + widgetId);

        // Stops the loader and hides the timestamp and amounts, so no amounts remain beside the
        // reload icon. The icon is bound to the refresh intent below so the user can retry.
        hideViews(
                widgetViews,
                R.id.pb_loader,
                R.id.iv_reload_time,
                R.id.iv_credit,
                R.id.iv_bonus
        );
        showViews(
                widgetViews,
                R.id.iv_reload
        );

        collapseViews(
                widgetViews,
                R.id.iv_configuration
        );


        widgetViews.setOnClickPendingIntent(R.id.iv_reload, createRefreshIntent(getClass(), widgetId));
        updateWidget(widgetId, widgetViews);
    }

    @Override
    public void showLandLineError(int widgetId) {
        Log.d(logTag, "showLandLineError: " + widgetId);

        // Line-type error state: almost everything is hidden, including the number and the reload
        // controls, and only the description area stays visible.
        hideViews(
                widgetViews,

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
        showViews(

                widgetViews,
                R.id.rl_aggregate_container,
                R.id.iv_description
        );

        collapseViews(
                widgetViews,
                R.id.iv_configuration
        );

        // Rendered like the save-credentials message, but at 15pt with up to four lines; the
        // measured height is five times the 16pt dimension.
        TextView text = new TextView(context);
        text.setTextColor(context.getResources().getColor(R.color.widget_text));
        text.setWidth(DimensionUtils.dpToPx(baseCounterWidth) * 3);
        text.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
        text.setTypeface(FontLoader.getFont(context, R.font.timsans_regular));
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_15_pt));
        text.setSingleLine(false);
        text.setMaxLines(4);
        text.setEllipsize(TextUtils.TruncateAt.END);
        text.setText(R.string.widget_landline_error);
        text.measure(DimensionUtils.dpToPx(descriptionWidth), (int) context.getResources().getDimension(R.dimen.text_16_pt) * 5);
        text.layout(0, 0, DimensionUtils.dpToPx(descriptionWidth), (int) context.getResources().getDimension(R.dimen.text_16_pt) * 5);
        text.setDrawingCacheEnabled(true);

        widgetViews.setImageViewBitmap(R.id.iv_description, text.getDrawingCache());

        // Click actions on the prompt and on both data containers are cleared, so taps on them do
        // nothing in this state.
        widgetViews.setOnClickPendingIntent(R.id.iv_go_to_login, null);
        widgetViews.setOnClickPendingIntent(R.id.rl_aggregate_container, null);
        widgetViews.setOnClickPendingIntent(R.id.rl_consistence, null);

        updateWidget(widgetId, widgetViews);
    }

    @Override
    public void showConnectionError(int widgetId) {
        Log.d(logTag, "showConnectionError: " + widgetId);

        // The only method here that sets the connection-error flag to true. Unlike the line-type
        // error, the reload row and the number stay visible next to the message.
        getPresenter(this).setConnectionError(widgetId, true);
        hideViews(
                widgetViews,

                R.id.rl_consistence,
                R.id.iv_reload_time,
                R.id.iv_credit,
                R.id.iv_bonus,
                R.id.iv_go_to_login,

                R.id.iv_title,
                R.id.ll_counters_container,
                R.id.iv_go_to_login
        );
        showViews(

                widgetViews,
                R.id.rl_reload,
                R.id.iv_reload,
                R.id.rl_aggregate_container,
                R.id.iv_description,
                R.id.iv_mobile_number
        );

        collapseViews(
                widgetViews,
                R.id.iv_configuration
        );

        // Uses the same four-line, 15pt rendering as the line-type error, with the
        // connection-error text.
        TextView text = new TextView(context);
        text.setTextColor(context.getResources().getColor(R.color.widget_text));
        text.setWidth(DimensionUtils.dpToPx(baseCounterWidth) * 3);
        text.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
        text.setTypeface(FontLoader.getFont(context, R.font.timsans_regular));
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_15_pt));
        text.setSingleLine(false);
        text.setMaxLines(4);
        text.setEllipsize(TextUtils.TruncateAt.END);
        text.setText(R.string.widget_connection_error);
        text.measure(DimensionUtils.dpToPx(descriptionWidth), (int) context.getResources().getDimension(R.dimen.text_16_pt) * 5);
        text.layout(0, 0, DimensionUtils.dpToPx(descriptionWidth), (int) context.getResources().getDimension(R.dimen.text_16_pt) * 5);
        text.setDrawingCacheEnabled(true);

        widgetViews.setImageViewBitmap(R.id.iv_description, text.getDrawingCache());

        updateWidget(widgetId, widgetViews);
    }

    /**
     * Fill the widget with the aggregate counters when there are any, otherwise with a single big view
     * holding the offer description.
     */
    public final void fillDetailDescription(RemoteViews rv, BundleAggregateResponseModel bundle) {
        // Counters are used when the aggregate list is non-null and non-empty. Otherwise the
        // description view is used, but only when detailDescription is non-null; if both are
        // missing, the views stay as they were.
        if (ObjectUtils.isNotNull(bundle.getAggregateoffers()) && !bundle.getAggregateoffers().isEmpty()) {
            fillAggregateCounters(rv, bundle);
        } else if (ObjectUtils.isNotNull(bundle.getDetailDescription())) {
            rv.setViewVisibility(R.id.iv_go_to_login, View.GONE);
            rv.setViewVisibility(R.id.ll_counters_container, View.GONE);
            rv.setViewVisibility(R.id.rl_consistence, View.VISIBLE);
            rv.setViewVisibility(R.id.rl_aggregate_container, View.VISIBLE);
            rv.setViewVisibility(R.id.iv_description, View.VISIBLE);
            rv.setViewVisibility(R.id.iv_title, View.GONE);
            rv.setViewVisibility(R.id.iv_configuration, View.VISIBLE);
            rv.setViewPadding(R.id.iv_title, 0, 0, 0, 0);
            rv.setImageViewBitmap(R.id.iv_title,
                    createTextBitmap(
                            bundle.getTitle(),
                            context.getResources().getColor(R.color.widget_text),
                            (int) context.getResources().getDimension(R.dimen.text_16_pt),
                            R.font.timsans_regular
                    )
            );

            // The description text uses the alabaster colour at 15pt with up to three lines,
            // measured against a height of four times the 14pt dimension.
            TextView text = new TextView(context);
            text.setTextColor(context.getResources().getColor(R.color.alabaster));
            text.setWidth(DimensionUtils.dpToPx(baseCounterWidth) * 3);
            text.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
            text.setTypeface(FontLoader.getFont(context, R.font.timsans_regular));
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_15_pt));
            text.setSingleLine(false);
            text.setMaxLines(3);
            text.setEllipsize(TextUtils.TruncateAt.END);
            text.setText(bundle.getDetailDescription());
            text.measure(DimensionUtils.dpToPx(descriptionWidth), (int) context.getResources().getDimension(R.dimen.text_14_pt) * 4);
            text.layout(0, 0, DimensionUtils.dpToPx(descriptionWidth), (int) context.getResources().getDimension(R.dimen.text_14_pt) * 4);
            text.setDrawingCacheEnabled(true);

            rv.setImageViewBitmap(R.id.iv_description, text.getDrawingCache());
        }
    }

    /**
     * Fill all aggregate offer counters in the widget H2
     */
    public final void fillAggregateCounters(RemoteViews rv, BundleAggregateResponseModel bundle) {
        // The counter count is the list size. Callers must ensure the list is non-null, because
        // size() is called on it directly.
        int counterNum = bundle.getAggregateoffers().size();

        showViews(
                rv,

                R.id.rl_aggregate_container,
                R.id.ll_counters_container
        );

        hideViews(
                rv,

                R.id.rl_consistence,
                R.id.iv_title
        );

        // Removing the existing children first keeps a repeated refresh from appending a second
        // set of counters to the row.
        rv.removeAllViews(R.id.ll_counters_container);
        WidgetCounterView counter;
        // A single LayoutParams instance is shared by every counter: 90 by 100 dp with the default
        // field values.
        LinearLayout.LayoutParams counterLayoutParams = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(baseCounterWidth), DimensionUtils.dpToPx(counterHeight));
        for (int i = 0; i < counterNum; i++) {
            counter = new WidgetCounterView(context);
            counter.setLayoutParams(counterLayoutParams);
            // Unlimited offers show the localized type label over the unlimited text and switch
            // the counter to the unlimited circle colour. Limited offers show the value over the
            // widget_di_ string filled with the total, in the lighter colour. Both kinds take the
            // icon for the offer type.
            if (bundle.getAggregateoffers().get(i).isUnlimitedDefault()) {
                String key = bundle.getAggregateoffers().get(i).getType();
                String localizedKey = OfferLabelFormatter.getLabel(context, key);
                counter.setProgress(
                        bundle.getAggregateoffers().get(i).getPercentDefault(),
                        createTextBitmap(
                                localizedKey,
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
                        OfferIconProvider.getIcon(
                                context,
                                bundle.getAggregateoffers().get(i).getType()
                        )
                );
                counter.setUnlimitedCircleColor();
            } else {
                counter.setProgress(
                        bundle.getAggregateoffers().get(i).getPercentDefault(),
                        createTextBitmap(
                                bundle.getAggregateoffers().get(i).getValue(),
                                context.getResources().getColor(R.color.widget_text),
                                (int) context.getResources().getDimension(R.dimen.text_14_pt),
                                R.font.timsans_medium
                        ),
                        createTextBitmap(
                                context.getResources().getString(R.string.widget_di_, bundle.getAggregateoffers().get(i).getTotal()),
                                context.getResources().getColor(R.color.widget_text_clear),
                                (int) context.getResources().getDimension(R.dimen.text_12_pt),
                                R.font.timsans_regular
                        ),
                        OfferIconProvider.getIcon(
                                context,
                                bundle.getAggregateoffers().get(i).getType()
                        )
                );
            }

            // Each counter is wrapped in a FrameLayout, then measured and laid out off-screen and
            // captured through the drawing cache. RemoteViews cannot carry the custom counter view
            // itself.
            FrameLayout container = new FrameLayout(context);
            container.addView(counter);
            container.setDrawingCacheEnabled(true);
            container.measure(DimensionUtils.dpToPx(baseCounterWidth), DimensionUtils.dpToPx(counterHeight));
            container.layout(0, 0, DimensionUtils.dpToPx(baseCounterWidth), DimensionUtils.dpToPx(counterHeight));

            Bitmap counterShape = container.getDrawingCache();

            // The bitmap is placed in a small image-container layout, which is appended to the
            // counters row in list order.
            RemoteViews counterRemoteView = new RemoteViews(context.getPackageName(), R.layout.component__widget_image_view_container);
            counterRemoteView.setImageViewBitmap(R.id.iv_counter, counterShape);

            rv.addView(R.id.ll_counters_container, counterRemoteView);
        }
    }


    /**
     * Fill the aggregate offer counters, sized on the columns available to the widget
     *
     * @param rv      The remote view that contains the fragment widget h2
     * @param bundle  The bundle model
     * @param widgetId The id of the widget
     */
    public final void fillAggregateCountersSized(RemoteViews rv, BundleAggregateResponseModel bundle, int widgetId) {
        int counterNum = bundle.getAggregateoffers().size();
        // Columns come from the host's reported minimum width, halved first. For example, a
        // reported 600 becomes 300, which columnsForWidth turns into 4 columns.
        Bundle options = AppWidgetManager.getInstance(context).getAppWidgetOptions(widgetId);
        int minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH) / 2;
        int columns = columnsForWidth(minWidth);
        // Counter width is 100 dp at 4 columns and 120 dp otherwise; the height adds 10, giving
        // 110 or 130 dp.
        int height = widthForColumns(columns) + 10;


        showViews(
                rv,
                R.id.rl_aggregate_container,
                R.id.ll_counters_container
        );

        hideViews(
                rv,

                R.id.rl_consistence,
                R.id.iv_title
        );

        rv.removeAllViews(R.id.ll_counters_container);
        WidgetCounterView counter;
        LinearLayout.LayoutParams counterLayoutParams = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(widthForColumns(columns)), DimensionUtils.dpToPx(height));
        for (int i = 0; i < counterNum; i++) {
            counter = new WidgetCounterView(context);
            counter.setLayoutParams(counterLayoutParams);
            if (bundle.getAggregateoffers().get(i).isUnlimitedDefault()) {
                String key = bundle.getAggregateoffers().get(i).getType();
                String localizedKey = OfferLabelFormatter.getLabel(context, key);
                // Same as the fixed-size filler, except that the unlimited label is drawn at 16pt
                // instead of 14pt.
                counter.setProgress(
                        bundle.getAggregateoffers().get(i).getPercentDefault(),
                        createTextBitmap(
                                localizedKey,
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
                        OfferIconProvider.getIcon(
                                context,
                                bundle.getAggregateoffers().get(i).getType()
                        )
                );
                counter.setUnlimitedCircleColor();
            } else {
                counter.setProgress(
                        bundle.getAggregateoffers().get(i).getPercentDefault(),
                        createTextBitmap(
                                bundle.getAggregateoffers().get(i).getValue(),
                                context.getResources().getColor(R.color.widget_text),
                                (int) context.getResources().getDimension(R.dimen.text_14_pt),
                                R.font.timsans_medium
                        ),
                        createTextBitmap(
                                context.getResources().getString(R.string.widget_di_, bundle.getAggregateoffers().get(i).getTotal()),
                                context.getResources().getColor(R.color.widget_text_clear),
                                (int) context.getResources().getDimension(R.dimen.text_12_pt),
                                R.font.timsans_regular
                        ),
                        OfferIconProvider.getIcon(
                                context,
                                bundle.getAggregateoffers().get(i).getType()
                        )
                );
            }

            FrameLayout container = new FrameLayout(context);
            container.addView(counter);
            container.setDrawingCacheEnabled(true);
            // widthForColumns is called again with the same argument, so the measured width
            // matches the LayoutParams width.
            container.measure(DimensionUtils.dpToPx(widthForColumns(columns)), DimensionUtils.dpToPx(height));
            container.layout(0, 0, DimensionUtils.dpToPx(widthForColumns(columns)), DimensionUtils.dpToPx(height));

            Bitmap counterShape = container.getDrawingCache();

            // The wrapper layout is picked by inflateColumnLayout from the column count, rather
            // than being the fixed image-container layout.
            RemoteViews counterRemoteView = inflateColumnLayout(columns);
            counterRemoteView.setImageViewBitmap(R.id.iv_counter, counterShape);

            rv.addView(R.id.ll_counters_container, counterRemoteView);
        }
    }


    /**
     * Fill the widget with the sized aggregate counters when there are any, otherwise with the offer description
     *
     * @param rv      The remote view that contains the fragment widget h2
     * @param bundle  The offer object
     * @param widgetId The id of the widget
     */
    public final void fillDetailDescriptionSized(RemoteViews rv, BundleAggregateResponseModel bundle, int widgetId) {
        // Same routing as fillDetailDescription, with two differences: counters are sized from the
        // widget width, and the description is measured against four times the 16pt dimension
        // rather than 14pt.
        if (ObjectUtils.isNotNull(bundle.getAggregateoffers()) && !bundle.getAggregateoffers().isEmpty()) {
            fillAggregateCountersSized(rv, bundle, widgetId);
        } else if (ObjectUtils.isNotNull(bundle.getDetailDescription())) {
            rv.setViewVisibility(R.id.iv_go_to_login, View.GONE);
            rv.setViewVisibility(R.id.ll_counters_container, View.GONE);
            rv.setViewVisibility(R.id.rl_consistence, View.VISIBLE);
            rv.setViewVisibility(R.id.rl_aggregate_container, View.VISIBLE);
            rv.setViewVisibility(R.id.iv_description, View.VISIBLE);
            rv.setViewVisibility(R.id.iv_title, View.GONE);
            rv.setViewVisibility(R.id.iv_configuration, View.VISIBLE);
            rv.setViewPadding(R.id.iv_title, 0, 0, 0, 0);
            rv.setImageViewBitmap(R.id.iv_title,
                    createTextBitmap(
                            bundle.getTitle(),
                            context.getResources().getColor(R.color.widget_text),
                            (int) context.getResources().getDimension(R.dimen.text_16_pt),
                            R.font.timsans_regular
                    )
            );

            TextView text = new TextView(context);
            text.setTextColor(context.getResources().getColor(R.color.alabaster));
            text.setWidth(DimensionUtils.dpToPx(baseCounterWidth) * 3);
            text.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
            text.setTypeface(FontLoader.getFont(context, R.font.timsans_regular));
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_15_pt));
            text.setSingleLine(false);
            text.setMaxLines(3);
            text.setEllipsize(TextUtils.TruncateAt.END);
            text.setText(bundle.getDetailDescription());
            text.measure(DimensionUtils.dpToPx(descriptionWidth), (int) context.getResources().getDimension(R.dimen.text_16_pt) * 4);
            text.layout(0, 0, DimensionUtils.dpToPx(descriptionWidth), (int) context.getResources().getDimension(R.dimen.text_16_pt) * 4);
            text.setDrawingCacheEnabled(true);

            rv.setImageViewBitmap(R.id.iv_description, text.getDrawingCache());
        }
    }


    /**
     * Fill the widget with one counter for each profile detail item
     *
     * @param rv      The remote view that contains the fragment widget h2
     * @param bundle  The offer object
     */
    public final void fillProfileCounters(RemoteViews rv, BundleAggregateResponseModel bundle) {
        // Shows the counters row and the configuration icon, and hides the prompt, description and
        // title. Unlike the aggregate fillers, it leaves rl_consistence untouched.
        rv.setViewVisibility(R.id.iv_go_to_login, View.GONE);
        rv.setViewVisibility(R.id.iv_description, View.GONE);
        rv.setViewVisibility(R.id.rl_aggregate_container, View.VISIBLE);
        rv.setViewVisibility(R.id.ll_counters_container, View.VISIBLE);
        rv.setViewVisibility(R.id.iv_configuration, View.VISIBLE);
        rv.setViewVisibility(R.id.iv_title, View.GONE);

        Log.d(logTag, "handleProfileCase: " + bundle.getTitle());

        ProfilesOfferWidgetView counter;
        LinearLayout.LayoutParams counterLayoutParams = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(profileWidth), DimensionUtils.dpToPx(profileHeight));
        rv.removeAllViews(R.id.ll_counters_container);
        // Builds one tile per detail item through createProfileView. getDetailinfo must be
        // non-null, since the enhanced for loop throws on null; an empty list leaves the row
        // empty.
        for (BundleAggregateResponseModel.DetailinfoItem item : bundle.getDetailinfo()) {
            counter = createProfileView(item);
            counter.setLayoutParams(counterLayoutParams);
            counter.setColor(R.color.alabaster);

            FrameLayout container = new FrameLayout(context);
            container.addView(counter);
            container.setDrawingCacheEnabled(true);
            // Each tile is captured off-screen at 100 by 80 dp, the same way as the aggregate
            // counters.
            container.measure(DimensionUtils.dpToPx(profileWidth), DimensionUtils.dpToPx(profileHeight));
            container.layout(0, 0, DimensionUtils.dpToPx(profileWidth), DimensionUtils.dpToPx(profileHeight));

            Bitmap counterShape = container.getDrawingCache();

            RemoteViews counterRemoteView = new RemoteViews(context.getPackageName(), R.layout.component__widget_image_view_container);
            counterRemoteView.setImageViewBitmap(R.id.iv_counter, counterShape);
            rv.addView(R.id.ll_counters_container, counterRemoteView);

        }
    }


    /**
     * Fill the widget with one counter for each profile detail item, sized on the columns available to the widget
     *
     * @param rv      The remote view that contains the fragment widget h2
     * @param bundle  The offer object
     * @param widgetId The id of the widget
     */
    public final void fillProfileCountersSized(RemoteViews rv, BundleAggregateResponseModel bundle, int widgetId) {

        // Columns come from half the reported minimum width. Tiles are 110 by 90 dp at 4 columns
        // and 130 by 110 dp otherwise: the width comes from profileWidthForColumns and the height
        // is 20 less.
        Bundle options = AppWidgetManager.getInstance(context).getAppWidgetOptions(widgetId);
        int minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH) / 2;
        int columns = columnsForWidth(minWidth);
        int height = profileWidthForColumns(columns) - 20;

        rv.setViewVisibility(R.id.iv_go_to_login, View.GONE);
        rv.setViewVisibility(R.id.iv_description, View.GONE);
        rv.setViewVisibility(R.id.rl_aggregate_container, View.VISIBLE);
        rv.setViewVisibility(R.id.ll_counters_container, View.VISIBLE);
        rv.setViewVisibility(R.id.iv_configuration, View.VISIBLE);
        rv.setViewVisibility(R.id.iv_title, View.GONE);

        Log.d(logTag, "handleProfileCase: " + bundle.getTitle());

        ProfilesOfferWidgetView counter;
        LinearLayout.LayoutParams counterLayoutParams = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(profileWidthForColumns(columns)), DimensionUtils.dpToPx(height));
        rv.removeAllViews(R.id.ll_counters_container);
        for (BundleAggregateResponseModel.DetailinfoItem item : bundle.getDetailinfo()) {
            counter = createProfileView(item);
            counter.setLayoutParams(counterLayoutParams);
            counter.setColor(R.color.alabaster);

            FrameLayout container = new FrameLayout(context);
            container.addView(counter);
            container.setDrawingCacheEnabled(true);
            container.measure(DimensionUtils.dpToPx(profileWidthForColumns(columns)), DimensionUtils.dpToPx(height));
            container.layout(0, 0, DimensionUtils.dpToPx(profileWidthForColumns(columns)), DimensionUtils.dpToPx(height));

            Bitmap counterShape = container.getDrawingCache();

            // Each tile's wrapper comes from inflateColumnLayout, matching the sized aggregate
            // counters.
            RemoteViews counterRemoteView = inflateColumnLayout(columns);

            counterRemoteView.setImageViewBitmap(R.id.iv_counter, counterShape);
            rv.addView(R.id.ll_counters_container, counterRemoteView);
        }
    }

    @Override
    public void showBundleData(BundleAggregateResponseModel bundle, int widgetId) {
        Log.d(logTag, "showBundleData: " + widgetId);

        getPresenter(this).setConnectionError(widgetId, false);
        // getType must be non-null, because a switch on a null String throws NullPointerException.
        // Offer types go to the description filler, aggregate to counters and profile to tiles.
        // Phones get the fixed-size variants; other devices get the column-sized ones.
        switch (bundle.getType()) {
            case "OFFERTA":
            case "OFFERTA_SOSPESA":
                if (!isPhone())
                    fillDetailDescriptionSized(widgetViews, bundle, widgetId);
                else
                    fillDetailDescription(widgetViews, bundle);
                break;
            case "AGGREGATO":
                if (!isPhone())
                    fillAggregateCountersSized(widgetViews, bundle, widgetId);
                else
                    fillAggregateCounters(widgetViews, bundle);
                break;
            case "PROFILO":
                if (!isPhone())
                    fillProfileCountersSized(widgetViews, bundle, widgetId);
                else
                    fillProfileCounters(widgetViews, bundle);
                break;
            // Any other type falls back to the login prompt, which pushes its own update before
            // the one below.
            default:
                showGoToLogin(widgetId);
                break;
        }
        // Pushes the result of whichever filler ran; the fillers themselves never call
        // updateWidget.
        updateWidget(widgetId, widgetViews);

    }

    @Override
    public void showLoader(int widgetId) {
        Log.d(logTag, "showLoader: " + widgetId);

        // Collapses the reload icon, timestamp and configuration icon while the progress bar is
        // shown inside the reload row.
        collapseViews(
                widgetViews,
                R.id.iv_reload,
                R.id.iv_reload_time,
                R.id.iv_configuration
        );

        showViews(
                widgetViews,
                R.id.pb_loader,
                R.id.rl_reload
        );

        // The refresh and configuration actions are bound again on each loader change, with every
        // intent built for this widget id.
        widgetViews.setOnClickPendingIntent(R.id.iv_reload, createRefreshIntent(getClass(), widgetId));
        widgetViews.setOnClickPendingIntent(R.id.iv_configuration, createConfigIntent(MyTimWidgetConfigurationActivity.class, widgetId));
        updateWidget(widgetId, widgetViews);
    }

    @Override
    public void hideLoader(int widgetId, boolean hideReloadIcon) {
        Log.d(logTag, "hideLoader: " + widgetId);

        hideViews(
                widgetViews,
                R.id.pb_loader
        );
        // Restores the reload-row controls first. The optional hide that follows removes only the
        // timestamp, so hideReloadIcon set to true leaves the reload icon visible without its
        // time.
        showViews(
                widgetViews,
                R.id.rl_reload,
                R.id.iv_reload,
                R.id.iv_reload_time,
                R.id.iv_configuration
        );

        if (hideReloadIcon) hideViews(widgetViews, R.id.iv_reload_time);

        // Rebinds the reload, configuration and login-prompt taps; here the prompt also opens the
        // configuration activity.
        widgetViews.setOnClickPendingIntent(R.id.iv_reload, createRefreshIntent(getClass(), widgetId));
        widgetViews.setOnClickPendingIntent(R.id.iv_configuration, createConfigIntent(MyTimWidgetConfigurationActivity.class, widgetId));
        widgetViews.setOnClickPendingIntent(R.id.iv_go_to_login, createConfigIntent(MyTimWidgetConfigurationActivity.class, widgetId));
        updateWidget(widgetId, widgetViews);
    }

    @Override
    public void setOpacity(String widgetTransparency, int widgetId) {
        Log.d(logTag, "setOpacity: " + widgetTransparency);
        String color;
        // A null transparency gives the six-digit colour with no alpha prefix. Otherwise the
        // string is parsed as a decimal integer, which throws NumberFormatException on non-numeric
        // input, and toHexAlpha turns it into the alpha prefix.
        if (ObjectUtils.isNull(widgetTransparency)) {
            color = "#0064ae";
        } else {
            int alphaValue = Integer.parseInt(widgetTransparency);
            String alphaInHex = toHexAlpha(alphaValue);
            // Color.parseColor accepts #RRGGBB or #AARRGGBB, so toHexAlpha must return exactly two
            // hex digits for this string to parse.
            color = "#" + alphaInHex + "0064ae";
        }


        // The colour is applied through RemoteViews.setInt, which calls the root container's
        // setBackgroundColor method by name.
        widgetViews.setInt(R.id.rl_container, "setBackgroundColor", Color.parseColor(color));
        updateWidget(widgetId, widgetViews);
    }

////////////////////////// OVERRIDE HANDLERS ///////////////////////

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        // A resize changes the minimum width that the sized fillers read, so non-phone widgets are
        // refreshed with false as the last argument. Phones use fixed sizes and skip the refresh.
        if (!isPhone()) getPresenter(this).refresh(context, appWidgetId, false);
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    public void onEnabled(Context context) {
        Log.d(logTag, "onEnabled: ");
        // Walks every widget id registered for this provider class and asks the presenter to load
        // each one. The presenter is created only when it is null, so all ids in the loop share
        // one instance.
        for (int appWidgetId : AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, this.getClass()))) {
            if (ObjectUtils.isNull(presenter)) {
                presenter = new WidgetPresenter(this);
            }
            presenter.loadWidget(appWidgetId);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(logTag, "onReceive: ");
        // These fields are assigned before super.onReceive, so anything run during that call finds
        // this instance as provider and a fresh widget_mytim tree.
        provider = this;
        providerClass = this.getClass();
        widgetViews = new RemoteViews(context.getPackageName(), R.layout.widget_mytim);
        super.onReceive(context, intent);
    }


/////////////// UTILS ///////////////

    /**
     * Inflate the right column view based on the computed columns visible in the displayer
     */
    public final RemoteViews inflateColumnLayout(int columns) {
        // 7, 6 and 5 columns each get their own layout. 4 and every other count, including 1 to 3
        // and anything above 7, share the default tablet layout.
        switch (columns) {
            case 7:
                return new RemoteViews(context.getPackageName(), R.layout.component_space_widget_tablet_7_2);
            case 6:
                return new RemoteViews(context.getPackageName(), R.layout.component_space_widget_tablet_6_2);
            case 5:
                return new RemoteViews(context.getPackageName(), R.layout.component_space_widget_tablet_5_2);
            case 4:
                return new RemoteViews(context.getPackageName(), R.layout.component_space_widget_tablet);
            default:
                return new RemoteViews(context.getPackageName(), R.layout.component_space_widget_tablet);
        }
    }

    /**
     * Return the number of columns we can fit in the current screen
     */
    public static int columnsForWidth(int minWidth) {
        // Finds the first count n whose 70n - 30 reaches minWidth, then steps back one. For 300,
        // the counts 2, 3 and 4 give 110, 180 and 250, which fall short, and 5 gives 320, so the
        // result is 4. Any minWidth up to 110 skips the loop and returns 1.
        int columns = 2;
        while ((columns * 70 - 30) < minWidth) {
            columns++;
        }
        columns = columns - 1;

        return columns;
    }

    /**
     * Counter width in dp with the default base of 90: 100 at exactly 4 columns, 120 for any other
     * count.
     */
    public final int widthForColumns(int columns) {
        return columns == 4 ? baseCounterWidth + 10 : baseCounterWidth + 30;
    }

    /**
     * Profile tile width in dp with the default of 100: 110 at exactly 4 columns, 130 otherwise.
     */
    public final int profileWidthForColumns(int columns) {
        return columns == 4 ? profileWidth + 10 : profileWidth + 30;
    }

    /**
     * Reads a boolean resource, so the phone and non-phone split follows whichever resource
     * qualifiers the platform selects for the device.
     */
    public final boolean isPhone() {
        return context.getResources().getBoolean(R.bool.is_phone);
    }

    /**
     * This and the other state queries below pass straight through to the superclass.
     */
    @Override
    public boolean isEnabled() {
        return super.isEnabled();
    }

    @Override
    public boolean isActive() {
        return super.isActive();
    }

    /**
     * Readiness is defined as being enabled alone; the loading, active and configured states are
     * not considered.
     */
    @Override
    public boolean isReady() {
        return isEnabled();
    }

    @Override
    public boolean isLoading() {
        return super.isLoading();
    }

    @Override
    public boolean isConfigured() {
        return super.isConfigured();
    }

    @Override
    public boolean isVisible() {
        return super.isVisible();
    }


}
