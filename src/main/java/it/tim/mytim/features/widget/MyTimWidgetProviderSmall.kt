/*
 * Drives the small app widget by filling one shared RemoteViews tree and pushing it for a single
 * widget id at a time. Each broadcast enters through onReceive, which loads the light or dark
 * layout into remoteViews before the base class handles the intent. The overridden callbacks then
 * toggle view visibility, set message text and attach refresh, configure or deeplink
 * PendingIntents on that same object, and each ends with the two-argument updateWidget. Line data
 * arrives through showMobileLineInfo, which picks by offer type between aggregate counters,
 * profile counters or offer text. Counters are drawn offscreen and handed over as bitmaps.
 * Per-widget icon, visibility and power-save flags are kept by the presenter from
 * getOrCreatePresenter.
 */
package it.tim.mytim.features.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import it.ixdevex.centodiciannove.R
import it.tim.domain.models.dashboard.CreditInfo
import it.tim.domain.models.dashboard.MobileLineInfo
import it.tim.domain.models.dashboard.MobileOfferType
import it.tim.mytim.features.widget.custom_view.WidgetSmallChartView
import it.tim.mytim.shared.view_utils.DimensionUtils
import it.tim.mytim.utils.ValidationUtils
import timber.log.Timber

open class MyTimWidgetProviderSmall : TimWidgetProvider() {

    /**
     * Fixed to this class, so open subclasses log under the same tag.
     */
    companion object {
        val TAG: String = MyTimWidgetProviderSmall::class.java.simpleName
    }

    /**
     * Converted once to pixels; it serves as the height of each aggregate chart row and as the
     * per-row step when summing the aggregate bitmap height.
     */
    private val padding = DimensionUtils.dpToPx(16)
    /**
     * Profile tile size in dp, converted with dpToPx wherever a tile is sized, measured or laid
     * out, so each profile bitmap is 90 by 90 dp.
     */
    private val itemWidth = 90
    private val itemHeight = 90

    /**
     * Replaced on every onReceive. Every callback writes into it through safe calls, so while it
     * is null they change nothing.
     */
    var remoteViews: RemoteViews? = null
        private set
    /**
     * Changed only by a "Dark" extra; it picks the bar color in addAggregateCounters.
     */
    private var darkMode: Boolean = false

    /**
     * Connection-error state: the info row and all counter cases are cleared, the message shows
     * the connection-error text, and reload is offered. The presenter records the icon as visible.
     */
    override fun showContent(appWidgetId: Int) {
        Timber.tag(TAG).e("showConnectionError: %s", appWidgetId)
        getOrCreatePresenter().setIconVisible(appWidgetId, true)
        setViewsInvisible(
            remoteViews,
            R.id.text_info_container, R.id.iv_configuration
        )
        showViews(remoteViews, R.id.rl_data_container, R.id.tv_msg, R.id.iv_reload)
        hideViews(
            remoteViews, R.id.ll_counters_profile_case, R.id.ll_counters_aggregate_case,
            R.id.ll_counters_offer_case
        )
        remoteViews?.setTextViewText(R.id.tv_msg, context.getString(R.string.widget_connection_error))
        remoteViews?.setOnClickPendingIntent(R.id.iv_reload, createRefreshPendingIntent(providerClass, appWidgetId))
        updateWidget(appWidgetId, remoteViews)
    }

    /**
     * Leaves the loading state: the loader goes invisible, and reload and configuration come back
     * with their refresh and configure intents.
     */
    override fun showIconError(appWidgetId: Int, isShowingIconError: Boolean) {
        Timber.tag(TAG).e("hideLoader: ")
        setViewsInvisible(remoteViews, R.id.pb_loader)
        showViews(remoteViews, R.id.iv_reload, R.id.iv_configuration)
        remoteViews?.setOnClickPendingIntent(R.id.iv_reload, createRefreshPendingIntent(providerClass, appWidgetId))
        remoteViews?.setOnClickPendingIntent(R.id.iv_configuration, createConfigurePendingIntent(configurationClass, appWidgetId))
        updateWidget(appWidgetId, remoteViews)
    }

    /**
     * Loading state: the loader shows, reload and configuration are hidden, and their click
     * intents are set to null so taps during loading do nothing.
     */
    override fun showEmptyState(appWidgetId: Int) {
        Timber.tag(TAG).e("showLoader: ")
        setViewsInvisible(remoteViews, R.id.iv_reload, R.id.iv_configuration)
        showViews(remoteViews, R.id.pb_loader)
        remoteViews?.setOnClickPendingIntent(R.id.iv_reload, null)
        remoteViews?.setOnClickPendingIntent(R.id.iv_configuration, null)
        updateWidget(appWidgetId, remoteViews)
    }

    /**
     * Like showIconError, but only the reload button is restored.
     */
    override fun showError(appWidgetId: Int) {
        Timber.tag(TAG).e("hideLoaderForConnectionError: ")
        setViewsInvisible(remoteViews, R.id.pb_loader)
        showViews(remoteViews, R.id.iv_reload)
        remoteViews?.setOnClickPendingIntent(R.id.iv_reload, createRefreshPendingIntent(providerClass, appWidgetId))
        updateWidget(appWidgetId, remoteViews)
    }

    /**
     * Landline-error message; tapping it opens configuration. loadWidgetSettings goes through
     * presenter?, so it is skipped when no presenter exists yet, unlike the getOrCreatePresenter
     * call above.
     */
    override fun showLoading(appWidgetId: Int) {
        Timber.tag(TAG).e("showLandLineError: %s", appWidgetId)
        getOrCreatePresenter().setIconVisible(appWidgetId, false)
        setViewsInvisible(remoteViews, R.id.text_info_container, R.id.iv_reload, R.id.iv_configuration)
        showViews(remoteViews, R.id.rl_data_container, R.id.tv_msg)
        hideViews(
            remoteViews, R.id.ll_counters_profile_case, R.id.ll_counters_aggregate_case,
            R.id.ll_counters_offer_case
        )
        presenter?.loadWidgetSettings(appWidgetId)
        remoteViews?.setTextViewText(R.id.tv_msg, context.getString(R.string.widget_landline_error))
        remoteViews?.setOnClickPendingIntent(R.id.tv_msg, createConfigurePendingIntent(configurationClass, appWidgetId))
        updateWidget(appWidgetId, remoteViews)
    }

    /**
     * Marks the widget visible in the presenter and shows the error icon; refresh undoes both.
     */
    override fun showProgress(appWidgetId: Int) {
        Timber.tag(TAG).e("showIconError: ")
        getOrCreatePresenter().setWidgetVisible(true, appWidgetId)
        showViews(remoteViews, R.id.iv_error)
        updateWidget(appWidgetId, remoteViews)
    }

    /**
     * Save-credentials message; tapping it opens configuration.
     */
    override fun hideProgress(appWidgetId: Int) {
        Timber.tag(TAG).e("showSaveCredentials: %s", appWidgetId)
        setViewsInvisible(remoteViews, R.id.text_info_container, R.id.iv_reload, R.id.iv_configuration)
        showViews(remoteViews, R.id.rl_data_container, R.id.tv_msg)
        hideViews(
            remoteViews, R.id.ll_counters_profile_case, R.id.ll_counters_aggregate_case,
            R.id.ll_counters_offer_case
        )
        getOrCreatePresenter().setIconVisible(appWidgetId, false)
        remoteViews?.setTextViewText(R.id.tv_msg, context.getString(R.string.widget_save_credentials))
        presenter?.loadWidgetSettings(appWidgetId)
        remoteViews?.setOnClickPendingIntent(R.id.tv_msg, createConfigurePendingIntent(configurationClass, appWidgetId))
        updateWidget(appWidgetId, remoteViews)
    }

    /**
     * Service-unavailable message; here both the message and the reload button trigger a refresh
     * instead of configuration.
     */
    override fun showNoConnection(appWidgetId: Int) {
        Timber.tag(TAG).e("showServiceUnavailable: %s", appWidgetId)
        getOrCreatePresenter().setIconVisible(appWidgetId, false)
        setViewsInvisible(remoteViews, R.id.text_info_container, R.id.iv_reload, R.id.iv_configuration)
        showViews(remoteViews, R.id.rl_data_container, R.id.tv_msg)
        hideViews(
            remoteViews, R.id.ll_counters_profile_case, R.id.ll_counters_aggregate_case,
            R.id.ll_counters_offer_case
        )
        remoteViews?.setTextViewText(R.id.tv_msg, context.getString(R.string.widget_service_unavailable))
        presenter?.loadWidgetSettings(appWidgetId)
        remoteViews?.setOnClickPendingIntent(R.id.tv_msg, createRefreshPendingIntent(providerClass, appWidgetId))
        remoteViews?.setOnClickPendingIntent(R.id.iv_reload, createRefreshPendingIntent(providerClass, appWidgetId))
        updateWidget(appWidgetId, remoteViews)
    }

    override fun refresh(appWidgetId: Int) {
        Timber.tag(TAG).e("hideIconError: ")
        getOrCreatePresenter().setWidgetVisible(false, appWidgetId)
        hideViews(remoteViews, R.id.iv_error)
        updateWidget(appWidgetId, remoteViews)
    }

    /**
     * First-show message. Unlike the other message states, no click intent is attached and reload
     * and configuration keep their current visibility.
     */
    override fun updateWidget(appWidgetId: Int) {
        Timber.tag(TAG).e("showFirstView: %s", appWidgetId)
        getOrCreatePresenter().setIconVisible(appWidgetId, false)
        setViewsInvisible(remoteViews, R.id.text_info_container)
        showViews(remoteViews, R.id.rl_data_container, R.id.tv_msg)
        hideViews(
            remoteViews, R.id.ll_counters_profile_case, R.id.ll_counters_offer_case,
            R.id.ll_counters_aggregate_case
        )
        remoteViews?.setTextViewText(R.id.tv_msg, context.getString(R.string.widget_first_show))
        updateWidget(appWidgetId, remoteViews)
    }

    /**
     * Each widget id of providerClass on the host has its stored state cleared and power-save
     * turned off; with no ids the loop does nothing.
     */
    override fun onEnabled(context: Context) {
        Timber.tag(TAG).e("onEnabled: ")
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(context, providerClass))
        for (widgetId in appWidgetIds) {
            val widgetPresenter = getOrCreatePresenter()
            widgetPresenter.clearWidgetState(widgetId)
            widgetPresenter.setPowerSafeMode(widgetId, false)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        Timber.tag(TAG).e("onReceive: ")
        // A true "Dark" extra loads only the dark layout. A false or absent extra loads the light
        // layout and also assigns view, providerClass and configurationClass.
        if (intent.hasExtra("Dark")) {
            darkMode = intent.getBooleanExtra("Dark", false)
            if (darkMode) {
                remoteViews = RemoteViews(context.packageName, R.layout.widget_mytim_small_dark)
            } else {
                view = this
                providerClass = javaClass
                configurationClass = MyTimWidgetConfigurationActivitySmall::class.java
                remoteViews = RemoteViews(context.packageName, R.layout.widget_mytim_small)
            }
        } else {
            view = this
            providerClass = javaClass
            configurationClass = MyTimWidgetConfigurationActivitySmall::class.java
            remoteViews = RemoteViews(context.packageName, R.layout.widget_mytim_small)
        }
        // Called last so the fields above are set before the base class handles the intent.
        super.onReceive(context, intent)
    }

    override fun setOpacity(widgetOpacity: String, appWidgetId: Int) {
        Timber.tag(TAG).e("setOpacity: " + widgetOpacity)
        // Parsed as base 10; non-numeric text gives null, which falls back to the fully opaque
        // "ff" alpha.
        val opacity = widgetOpacity.toIntOrNull(10)
        // The alpha from getHexOpacity is prefixed to the fixed RGB digits to form #AARRGGBB. For
        // example, if it returns "80", the color is "#800033A1" with alpha 128. Color.parseColor
        // throws IllegalArgumentException if the resulting string is not a valid color.
        val color = opacity?.let { "#${getHexOpacity(it)}0033A1" } ?: "#ff0033A1"
        val colorInt = Color.parseColor(color)
        Timber.tag(TAG).e("setOpacity: $colorInt")
        // The color tints the background image, and its alpha byte is applied again as the image
        // alpha.
        remoteViews?.setInt(R.id.widget_background, "setColorFilter", colorInt)
        remoteViews?.setInt(R.id.widget_background, "setImageAlpha", Color.alpha(colorInt))
        updateWidget(appWidgetId, remoteViews)
    }

    /**
     * The power-save flag is reported as the loading state.
     */
    override fun isLoading(): Boolean = isPowerSaveMode()

    /**
     * Shows the number row with credit, configuration and reload. The outer container loses its
     * click intent, and the data area instead opens a deeplink built from the number.
     */
    override fun setMsisdn(msisdn: String, appWidgetId: Int) {
        Timber.tag(TAG).e("showMsisdn: %s", appWidgetId)
        getOrCreatePresenter().setIconVisible(appWidgetId, false)
        showViews(
            remoteViews, R.id.text_info_container, R.id.tv_msisdn, R.id.tv_credit, R.id.iv_configuration,
            R.id.iv_reload, R.id.rl_data_container
        )
        remoteViews?.setTextViewText(R.id.tv_msisdn, msisdn)
        remoteViews?.setOnClickPendingIntent(R.id.rl_container, null)
        remoteViews?.setOnClickPendingIntent(R.id.iv_configuration, createConfigurePendingIntent(configurationClass, appWidgetId))
        remoteViews?.setOnClickPendingIntent(R.id.iv_reload, createRefreshPendingIntent(providerClass, appWidgetId))
        remoteViews?.setOnClickPendingIntent(R.id.rl_data_container, createDeeplinkPendingIntent(msisdn))
        updateWidget(appWidgetId, remoteViews)
    }

    private fun addOfferInfo(mobileLineInfo: MobileLineInfo, appWidgetId: Int) {
        // A non-empty bundle list wins and is drawn as aggregate counters whatever the offer type.
        // Otherwise text is shown if description or detailDescription has content. If neither has
        // content, the views are left unchanged.
        when {
            mobileLineInfo.bundleList.isNotEmpty() ->
                addAggregateCounters(remoteViews, mobileLineInfo.bundleList, appWidgetId)
            mobileLineInfo.description.isNullOrBlank().not() || mobileLineInfo.detailDescription.isNullOrBlank().not() -> {
                showViews(remoteViews, R.id.rl_data_container, R.id.tv_msg)
                hideViews(
                    remoteViews, R.id.ll_counters_profile_case, R.id.ll_counters_aggregate_case,
                    R.id.ll_counters_offer_case
                )
                when {
                    // A blank description falls back to detailDescription. For example, title
                    // null, description "" and detailDescription "Promo" gives "Promo"; title
                    // "Offer" with description "10 GB" gives "Offer\n10 GB".
                    mobileLineInfo.title.isNullOrBlank() ->
                        remoteViews?.setTextViewText(
                            R.id.tv_msg, mobileLineInfo.description.ifBlank { mobileLineInfo.detailDescription }
                        )
                    else -> remoteViews?.setTextViewText(
                        R.id.tv_msg,
                        "${mobileLineInfo.title}\n${mobileLineInfo.description.ifBlank { mobileLineInfo.detailDescription }}"
                    )
                }
            }
        }
    }

    override fun showCreditInfo(creditInfo: CreditInfo, appWidgetId: Int) {
        Timber.tag(TAG).e("showCredit: ")
        showViews(remoteViews, R.id.text_info_container, R.id.tv_credit)
        // The bonus text is appended to the credit only when ValidationUtils.isNullOrEmpty reports a
        // value.
        if (ValidationUtils.isNullOrEmpty(creditInfo.bonus)) {
            remoteViews?.setTextViewText(R.id.tv_credit, creditInfo.credit)
        } else {
            // The widget_bonus string is formatted with the bonus and appended directly after the
            // credit text.
            remoteViews?.setTextViewText(
                R.id.tv_credit,
                creditInfo.credit + context.resources.getString(R.string.widget_bonus, creditInfo.bonus)
            )
        }
        updateWidget(appWidgetId, remoteViews)
    }

    override fun showMobileLineInfo(mobileLineInfo: MobileLineInfo, appWidgetId: Int) {
        Timber.tag(TAG).e("showBundleData: %s", appWidgetId)
        getOrCreatePresenter().setIconVisible(appWidgetId, false)
        // Any type not listed falls to showGoToLogin, which pushes its own update, so the push
        // below runs a second time in that case.
        when (mobileLineInfo.type) {
            MobileOfferType.AGGREGATE -> addAggregateCounters(remoteViews, mobileLineInfo.bundleList, appWidgetId)
            MobileOfferType.OFFER, MobileOfferType.SUSPENDED_OFFER -> addOfferInfo(mobileLineInfo, appWidgetId)
            MobileOfferType.PROFILE -> addProfileCounters(remoteViews, mobileLineInfo.bundleList)
            else -> showGoToLogin(appWidgetId)
        }
        updateWidget(appWidgetId, remoteViews)
    }

    // Draws the aggregate counters offscreen and hands them to the widget as a single bitmap
    private fun addAggregateCounters(
        remoteView: RemoteViews?,
        bundles: List<MobileLineInfo.MobileBundleUiModel>, appWidgetId: Int
    ) {
        // Only aggregate bundle models are drawn; other entries in the list are dropped.
        val aggregateBundles = bundles.filterIsInstance(MobileLineInfo.AggregateBundleUiModel::class.java)
        hideViews(remoteView, R.id.ll_counters_offer_case, R.id.ll_counters_profile_case, R.id.tv_msg)
        showViews(remoteView, R.id.rl_data_container, R.id.ll_counters_aggregate_case)
        // Old content is removed first so repeated updates replace the bitmap instead of stacking
        // new ones.
        remoteView?.removeAllViews(R.id.ll_counters_aggregate_case)
        val options = AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId)
        // Host-reported width, minimum in portrait and maximum otherwise; a null context also
        // counts as not portrait. After dpToPx the value is in pixels.
        val widthDp = if (context?.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT) {
            options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
        } else {
            options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH)
        }.let { DimensionUtils.dpToPx(it) }
        val margin = DimensionUtils.dpToPx(8)
        // Sum of row heights plus the gaps between rows, in pixels. For example, three bundles
        // give padding + margin + padding + margin + padding, which is 64 dp worth of pixels.
        var heightDp = 0

        val container = LinearLayout(context)
        container.orientation = LinearLayout.VERTICAL
        // The drawing cache is read back as the bitmap once layout has run.
        container.isDrawingCacheEnabled = true
        aggregateBundles.forEachIndexed { index, item ->
            var marginBottom = 0
            // Only rows before the last get a bottom margin, so the column ends without a trailing
            // gap.
            if (index < aggregateBundles.size - 1) {
                marginBottom = margin
                heightDp += padding + marginBottom
            } else {
                heightDp += padding
            }

            val widgetSmallBundleChart = WidgetSmallChartView(context)
            val layoutParams = LinearLayout.LayoutParams(widthDp, padding)

            layoutParams.setMargins(0, 0, 0, marginBottom)

            widgetSmallBundleChart.layoutParams = layoutParams

            // The bar color resource depends on darkMode.
            val rawColor = if (darkMode) R.color.widget_background_progress_bar else R.color.request_bonus_background
            widgetSmallBundleChart.setChartCounter(item.currentPercentage, item.warningPercentageThreshold, item.unlimited, rawColor)
            // If the drawable cannot be loaded, setChartIcon is skipped for that row.
            ContextCompat.getDrawable(context, item.image)?.let {
                widgetSmallBundleChart.setChartIcon(it)
            }

            container.addView(widgetSmallBundleChart)
        }
        // Measured and laid out by hand because the container is never attached to a window, so
        // nothing else gives it a size before the cache is read.
        container.measure(widthDp, heightDp)
        container.layout(0, 0, widthDp, heightDp)
        val drawingCache = container.drawingCache
        // The whole column becomes a single ImageView added to the aggregate container.
        val imageViewLayout = RemoteViews(context.packageName, R.layout.component__widget_image_view_container)
        imageViewLayout.setImageViewBitmap(R.id.iv_counter, drawingCache)
        remoteView?.addView(R.id.ll_counters_aggregate_case, imageViewLayout)
    }

    // Each profile counter is drawn offscreen and added to the widget as its own bitmap
    private fun addProfileCounters(
        remoteView: RemoteViews?,
        bundles: List<MobileLineInfo.MobileBundleUiModel>
    ) {
        hideViews(remoteView, R.id.ll_counters_offer_case, R.id.ll_counters_aggregate_case, R.id.tv_msg)
        showViews(remoteView, R.id.rl_data_container, R.id.ll_counters_profile_case)
        // Cleared first so repeated updates do not append duplicate tiles.
        remoteView?.removeAllViews(R.id.ll_counters_profile_case)
        val profileBundles = bundles.filterIsInstance(MobileLineInfo.ProfileBundleUiModel::class.java)
        // A single LayoutParams instance is shared by every tile.
        val layoutParams = LinearLayout.LayoutParams(
            DimensionUtils.dpToPx(itemWidth), DimensionUtils.dpToPx(itemHeight)
        )
        for (item in profileBundles) {
            // Each tile gets its own FrameLayout, so each one is rendered to a separate bitmap;
            // tiles are appended in list order.
            val frameLayout = FrameLayout(context)
            val profileItemWidget = createProfileView(item, false)
            profileItemWidget.layoutParams = layoutParams
            frameLayout.addView(profileItemWidget)
            frameLayout.isDrawingCacheEnabled = true
            frameLayout.measure(DimensionUtils.dpToPx(itemWidth), DimensionUtils.dpToPx(itemHeight))
            frameLayout.layout(0, 0, DimensionUtils.dpToPx(itemWidth), DimensionUtils.dpToPx(itemHeight))
            val drawingCache = frameLayout.drawingCache
            val imageViewLayout = RemoteViews(
                context.packageName,
                R.layout.component_widget_image_view_profile_container
            )
            imageViewLayout.setImageViewBitmap(R.id.iv_counter, drawingCache)
            remoteView?.addView(R.id.ll_counters_profile_case, imageViewLayout)
        }
    }

    /**
     * Open so subclasses can override this fallback. It shows the go-to-login message, and tapping
     * it opens configuration.
     */
    open fun showGoToLogin(appWidgetId: Int) {
        Timber.tag(TAG).e("showGoToLogin: %s", appWidgetId)
        getOrCreatePresenter().setIconVisible(appWidgetId, false)
        setViewsInvisible(remoteViews, R.id.text_info_container, R.id.iv_reload, R.id.iv_configuration)
        showViews(remoteViews, R.id.rl_data_container, R.id.tv_msg)
        hideViews(
            remoteViews, R.id.ll_counters_profile_case, R.id.ll_counters_aggregate_case,
            R.id.ll_counters_offer_case
        )
        presenter?.loadWidgetSettings(appWidgetId)
        remoteViews?.setTextViewText(R.id.tv_msg, context.getString(R.string.widget_go_to_login))
        remoteViews?.setOnClickPendingIntent(R.id.tv_msg, createConfigurePendingIntent(configurationClass, appWidgetId))
        updateWidget(appWidgetId, remoteViews)
    }
}
