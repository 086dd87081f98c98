/*
 * Drives a large home-screen widget by editing one RemoteViews object and publishing it with
 * updateWidget(appWidgetId, remoteViews). onReceive builds that object from the light or dark
 * layout, depending on the "Dark" intent extra, before handing the broadcast to the parent class.
 * Every state method called after that changes the same object: it toggles visibility, sets
 * message or credit text, rebinds click PendingIntents for reload, configuration or a deep link,
 * and then publishes. Usage counters are drawn off-screen into bitmaps and inserted as image
 * children of the counter containers.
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
import it.tim.mytim.features.widget.custom_view.WidgetBigChartView
import it.tim.mytim.shared.view_utils.DimensionUtils
import it.tim.mytim.utils.ValidationUtils

import timber.log.Timber

open class MyTimWidgetProviderBig : TimWidgetProvider() {

    /**
     * Written only in onReceive, from the "Dark" extra, and left unchanged when that extra is
     * absent. It selects the starting background colour of each aggregate chart.
     */
    var isDark = false
    /**
     * Null until onReceive builds it. Every edit goes through a safe call, so edits made before
     * that are dropped.
     */
    private var remoteViews: RemoteViews? = null
    /**
     * Pixel height of one aggregate chart row, converted once when the provider is constructed.
     * The stacked bitmap is this height times the number of aggregate bundles.
     */
    private val chartHeight = DimensionUtils.dpToPx(35)
    /**
     * Profile tile size in dp before conversion: height is width minus 20, so each tile is 100 by
     * 80 dp.
     */
    private val profileWidth = 100
    private val profileHeight = profileWidth - 20

    companion object {
        val tag: String = MyTimWidgetProviderBig::class.java.simpleName
    }

    /**
     * Counterpart of showProgress: it clears the presenter's widget-visible flag and hides the
     * error icon, then publishes.
     */
    override fun refresh(appWidgetId: Int) {
        Timber.tag(tag).e("hideIconError: ")
        getOrCreatePresenter(this).setWidgetVisible(false, appWidgetId)
        hideViews(remoteViews, R.id.iv_error)
        updateWidget(appWidgetId, remoteViews)
    }

    /**
     * First-run message state. All three counter containers are hidden so that no charts left from
     * an earlier state stay on screen behind the text.
     */
    override fun updateWidget(appWidgetId: Int){
        Timber.tag(tag).e("showFirstView: %s", appWidgetId)
        getOrCreatePresenter(this).setIconVisible(appWidgetId, false)
        setViewsInvisible(remoteViews,
            R.id.text_info_container
        )
        showViews(remoteViews,
            R.id.rl_data_container,
            R.id.tv_msg
        )
        hideViews(remoteViews,
            R.id.ll_counters_profile_case,
            R.id.ll_counters_offer_case,
            R.id.ll_counters_aggregate_case
        )
        remoteViews?.setTextViewText(R.id.tv_msg, context.getString(R.string.widget_first_show))
        updateWidget(appWidgetId, remoteViews)
    }

    /**
     * Replaces the loader with the reload button and binds the button to a refresh broadcast for
     * this widget id.
     */
    override fun showError(appWidgetId: Int) {
        Timber.tag(tag).e("hideLoaderForConnectionError: ")
        setViewsInvisible(remoteViews, R.id.pb_loader)
        showViews(remoteViews, R.id.iv_reload)
        remoteViews?.setOnClickPendingIntent(R.id.iv_reload, createRefreshPendingIntent(providerClass, appWidgetId))
        updateWidget(appWidgetId, remoteViews)
    }

    /**
     * Shows the landline text in place of data, and tapping that text opens configuration for this
     * widget. It also asks the presenter to load widget settings before publishing.
     */
    override fun showLoading(appWidgetId: Int) {
        Timber.tag(tag).e("showLandLineError: %s", appWidgetId)
        getOrCreatePresenter(this).setIconVisible(appWidgetId, false)
        setViewsInvisible(remoteViews,
            R.id.text_info_container,
            R.id.iv_reload,
            R.id.iv_configuration
        )
        showViews(remoteViews,
            R.id.rl_data_container,
            R.id.tv_msg
        )
        hideViews(remoteViews,
            R.id.ll_counters_profile_case,
            R.id.ll_counters_aggregate_case,
            R.id.ll_counters_offer_case
        )
        presenter?.loadWidgetSettings(appWidgetId)
        remoteViews?.setTextViewText(R.id.tv_msg, context.getString(R.string.widget_landline_error))
        remoteViews?.setOnClickPendingIntent(R.id.tv_msg, createConfigurePendingIntent(configurationClass, appWidgetId))
        updateWidget(appWidgetId, remoteViews)
    }

    /**
     * Shows the number row and binds three tap targets: the configuration icon, the reload icon,
     * and the data container, which opens a deep link built from msisdn. The root container's
     * click is set to null so that it no longer responds.
     */
    override fun setMsisdn(msisdn: String, appWidgetId: Int) {
        Timber.tag(tag).e("showMsisdn: %s", appWidgetId)
        getOrCreatePresenter(this).setIconVisible(appWidgetId, false)

        showViews(
            remoteViews,
            R.id.text_info_container,
            R.id.tv_msisdn,
            R.id.tv_credit,
            R.id.iv_configuration,
            R.id.iv_reload,
            R.id.rl_data_container
        )
        remoteViews?.setTextViewText(R.id.tv_msisdn, msisdn)
        remoteViews?.setOnClickPendingIntent(R.id.rl_container, null)
        remoteViews?.setOnClickPendingIntent(R.id.iv_configuration, createConfigurePendingIntent(configurationClass, appWidgetId))
        remoteViews?.setOnClickPendingIntent(R.id.iv_reload, createRefreshPendingIntent(providerClass, appWidgetId))
        remoteViews?.setOnClickPendingIntent(R.id.rl_data_container, createDeeplinkPendingIntent(msisdn))

        updateWidget(appWidgetId, remoteViews)
    }

    /**
     * Also reached from showMobileLineInfo for offer types with no renderer. Tapping the
     * go-to-login text opens configuration.
     */
    open fun showGoToLogin(appWidgetId: Int){
        Timber.tag(tag).e("showGoToLogin: %s", appWidgetId)

        getOrCreatePresenter(this).setIconVisible(appWidgetId, false)
        setViewsInvisible(remoteViews,
            R.id.text_info_container,
            R.id.iv_reload,
            R.id.iv_configuration
        )
        showViews(remoteViews,
            R.id.rl_data_container,
            R.id.tv_msg
        )
        hideViews(remoteViews,
            R.id.ll_counters_profile_case,
            R.id.ll_counters_aggregate_case,
            R.id.ll_counters_offer_case
        )
        presenter?.loadWidgetSettings(appWidgetId)
        remoteViews?.setTextViewText(R.id.tv_msg, context.getString(R.string.widget_go_to_login))
        remoteViews?.setOnClickPendingIntent(R.id.tv_msg,
            createConfigurePendingIntent(configurationClass, appWidgetId)
        )
        updateWidget(appWidgetId, remoteViews)
    }

    /**
     * The only state here that sets the presenter's icon flag to true. It shows the
     * connection-error text and keeps reload visible and bound to refresh.
     */
    override fun showContent(appWidgetId: Int) {
        Timber.tag(tag).e("showConnectionError: %s", appWidgetId)
        getOrCreatePresenter(this).setIconVisible(appWidgetId, true)
        setViewsInvisible(remoteViews,
            R.id.text_info_container,
            R.id.iv_configuration
        )
        showViews(remoteViews,
            R.id.rl_data_container,
            R.id.tv_msg,
            R.id.iv_reload
        )
        hideViews(remoteViews,
            R.id.ll_counters_profile_case,
            R.id.ll_counters_aggregate_case,
            R.id.ll_counters_offer_case
        )
        remoteViews?.setTextViewText(R.id.tv_msg, context.getString(R.string.widget_connection_error))
        remoteViews?.setOnClickPendingIntent(R.id.iv_reload, createRefreshPendingIntent(providerClass, appWidgetId))
        updateWidget(appWidgetId, remoteViews)
    }

    /**
     * Tapping either the message or the reload icon triggers a refresh. Reload is made invisible
     * first but still receives its click binding.
     */
    override fun showNoConnection(appWidgetId: Int) {
        Timber.tag(tag).e("showServiceUnavailable: %s", appWidgetId)
        getOrCreatePresenter(this).setIconVisible(appWidgetId, false)
        setViewsInvisible(remoteViews,
            R.id.text_info_container,
            R.id.iv_reload,
            R.id.iv_configuration
        )
        showViews(remoteViews,
            R.id.rl_data_container,
            R.id.tv_msg
        )
        hideViews(remoteViews,
            R.id.ll_counters_profile_case,
            R.id.ll_counters_aggregate_case,
            R.id.ll_counters_offer_case
        )
        remoteViews?.setTextViewText(R.id.tv_msg, context.getString(R.string.widget_service_unavailable))
        presenter?.loadWidgetSettings(appWidgetId)
        remoteViews?.setOnClickPendingIntent(R.id.tv_msg, createRefreshPendingIntent(providerClass, appWidgetId))
        remoteViews?.setOnClickPendingIntent(R.id.iv_reload, createRefreshPendingIntent(providerClass, appWidgetId))
        updateWidget(appWidgetId, remoteViews)
    }

    /**
     * Updates only the credit row and leaves the message and counter containers as they are.
     */
    override fun showCreditInfo(creditInfo: CreditInfo, appWidgetId: Int) {
        Timber.tag(tag).e("showCredit: ")
        showViews(remoteViews,
            R.id.text_info_container,
            R.id.tv_credit
        )

        if (ValidationUtils.isNullOrEmpty(creditInfo.bonus)) {
            remoteViews?.setTextViewText(R.id.tv_credit, creditInfo.credit)
        } else {
            // The bonus is formatted into widget_bonus and appended after the credit. An empty
            // bonus, as judged by ValidationUtils.isNullOrEmpty, shows the credit alone.
            val creditString = creditInfo.credit + context.resources.getString(R.string.widget_bonus, creditInfo.bonus)
            remoteViews?.setTextViewText(R.id.tv_credit, creditString)
        }
        updateWidget(appWidgetId, remoteViews)
    }

    /**
     * Leaves the loading state set by showEmptyState: the loader becomes invisible, and reload and
     * configuration reappear with fresh PendingIntents.
     */
    override fun showIconError(appWidgetId: Int, isShowingIconError: Boolean) {
        Timber.tag(tag).e("hideLoader: %s", appWidgetId)
        setViewsInvisible(remoteViews, R.id.pb_loader)
        showViews(remoteViews, R.id.iv_reload, R.id.iv_configuration)
        remoteViews?.setOnClickPendingIntent(R.id.iv_reload, createRefreshPendingIntent(providerClass, appWidgetId))
        remoteViews?.setOnClickPendingIntent(R.id.iv_configuration, createConfigurePendingIntent(configurationClass, appWidgetId))
       updateWidget(appWidgetId, remoteViews)
    }

    /**
     * Loading state. Reload and configuration become invisible and their PendingIntents are set to
     * null, so taps do nothing until showIconError or another state binds them again.
     */
    override fun showEmptyState(appWidgetId: Int) {
        Timber.tag(tag).e("showLoader: ")
        setViewsInvisible(remoteViews, R.id.iv_reload, R.id.iv_configuration)
        showViews(remoteViews, R.id.pb_loader)
        remoteViews?.setOnClickPendingIntent(R.id.iv_reload, null)
        remoteViews?.setOnClickPendingIntent(R.id.iv_configuration, null)
        updateWidget(appWidgetId, remoteViews)
    }

    /**
     * Save-credentials message. Tapping it opens the configuration screen for this widget.
     */
    override fun hideProgress(appWidgetId: Int) {
        Timber.tag(tag).e("showSaveCredentials: %s", appWidgetId)
        setViewsInvisible(remoteViews, R.id.text_info_container, R.id.iv_reload, R.id.iv_configuration)
        showViews(remoteViews, R.id.rl_data_container, R.id.tv_msg)
        hideViews(remoteViews,
            R.id.ll_counters_profile_case,
            R.id.ll_counters_aggregate_case,
            R.id.ll_counters_offer_case)
        getOrCreatePresenter(this).setIconVisible(appWidgetId, false)
        remoteViews?.setTextViewText(R.id.tv_msg, context.getString(R.string.widget_save_credentials))
        presenter?.loadWidgetSettings(appWidgetId)
        remoteViews?.setOnClickPendingIntent(R.id.tv_msg, createConfigurePendingIntent(configurationClass, appWidgetId))
        updateWidget(appWidgetId, remoteViews)
    }

    /**
     * Reports the power-save check as the loading flag.
     */
    override fun isLoading(): Boolean {
        return isPowerSaveMode()
    }

    /**
     * Counterpart of refresh: it sets the presenter's widget-visible flag and shows the error
     * icon.
     */
    override fun showProgress(appWidgetId: Int) {
        Timber.tag(tag).e("showIconError: ")
        getOrCreatePresenter(this).setWidgetVisible(true, appWidgetId)
        showViews(remoteViews, R.id.iv_error)
        updateWidget(appWidgetId, remoteViews)
    }

    /**
     * Picks a renderer by offer type. The fallback showGoToLogin publishes on its own, so that
     * path publishes twice.
     */
    override fun showMobileLineInfo(mobileLineInfo: MobileLineInfo, appWidgetId: Int) {
        Timber.tag(tag).e("showBundleData: %s", appWidgetId)
        getOrCreatePresenter(this).setIconVisible(appWidgetId, false)

        when (mobileLineInfo.type) {

            MobileOfferType.AGGREGATE -> addAggregateCharts(remoteViews, mobileLineInfo.bundleList, appWidgetId)
            MobileOfferType.OFFER, MobileOfferType.SUSPENDED_OFFER -> showOfferBundleData(remoteViews, mobileLineInfo, appWidgetId)
            MobileOfferType.PROFILE -> addProfileCharts(remoteViews, mobileLineInfo.bundleList)
            else -> showGoToLogin(appWidgetId)
        }
        updateWidget(appWidgetId, remoteViews)
    }

    fun addAggregateCharts(remoteView: RemoteViews?, mobileBundleList: List<MobileLineInfo.MobileBundleUiModel>, appWidgetId: Int) {
        // Only AggregateBundleUiModel items are drawn; other bundle kinds in the list are skipped.
        val aggregateBundles = mobileBundleList.filterIsInstance<MobileLineInfo.AggregateBundleUiModel>()

        hideViews(remoteView, R.id.ll_counters_offer_case, R.id.ll_counters_profile_case, R.id.tv_msg)
        showViews(remoteView, R.id.rl_data_container, R.id.ll_counters_aggregate_case)

        // Old children are removed first so that repeated calls replace the chart bitmap instead
        // of stacking copies.
        remoteView?.removeAllViews(R.id.ll_counters_aggregate_case)

        // The widget's width is read from its options, in dp: the minimum width in portrait and
        // the maximum width otherwise.
        val options = AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId)
        val widthDp = (when (context?.resources?.configuration?.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
            else -> options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH)
        })


        // Despite the name, this value is in pixels; it becomes the width of every chart row and
        // of the final bitmap.
        val normalizedWidthDp = DimensionUtils.dpToPx(widthDp)

        // The charts are drawn off-screen and handed to the widget as a single bitmap
        val counterLayout = LinearLayout(context)
        counterLayout.orientation = LinearLayout.VERTICAL
        // The drawing cache must be enabled before layout so that drawingCache later returns the
        // rendered rows.
        counterLayout.isDrawingCacheEnabled = true


        // The height is the sum of the rows. For example, three aggregate bundles give 3 ×
        // chartHeight, and no bundles give a height of zero.
        var cumulativeHeight = 0
        aggregateBundles.forEach {
            cumulativeHeight += chartHeight

            // A colour resource id, not a colour value, is passed to the chart.
            val startBackgroundColor = if( isDark ) R.color.widget_background_progress_bar else R.color.request_bonus_background
            val chartView = WidgetBigChartView(context)
            chartView.layoutParams = LinearLayout.LayoutParams(normalizedWidthDp, chartHeight)
            chartView.setChartCounter(it.currentPercentage, it.warningPercentageThreshold, it.unlimited, startBackgroundColor)

            // The icon is skipped when the drawable lookup returns null; the chart is still added
            // with its text.
            ContextCompat.getDrawable(context, it.image)?.let { image -> chartView.setChartIcon(image) }
            chartView.setDescription(it.currentValue.toString())
            counterLayout.addView(chartView)
        }
        // This layout is never attached to a window, so measure and layout are called by hand.
        // Without them the rows have no size and nothing is drawn into the cache.
        counterLayout.measure(normalizedWidthDp, cumulativeHeight)
        counterLayout.layout(0, 0, normalizedWidthDp, cumulativeHeight)

        val chartBitmap = counterLayout.drawingCache
        // All rows go into a single image child of the aggregate container.
        val counterView = RemoteViews(context.packageName, R.layout.component__widget_image_view_container)
        counterView.setImageViewBitmap(R.id.iv_counter, chartBitmap)
        remoteView?.addView(R.id.ll_counters_aggregate_case, counterView)
    }

    /**
     * Unlike the aggregate path, each profile bundle becomes its own fixed-size bitmap and its own
     * image child.
     */
    fun addProfileCharts(remoteView: RemoteViews?, mobileBundleList: List<MobileLineInfo.MobileBundleUiModel>) {
        hideViews(remoteView, R.id.ll_counters_offer_case, R.id.ll_counters_aggregate_case, R.id.tv_msg)
        showViews(remoteView, R.id.rl_data_container, R.id.ll_counters_profile_case)
        remoteView?.removeAllViews(R.id.ll_counters_profile_case)

        val profileBundles = mobileBundleList.filterIsInstance<MobileLineInfo.ProfileBundleUiModel>().toList()

        val layoutWidth = DimensionUtils.dpToPx(profileWidth)
        val layoutHeight = DimensionUtils.dpToPx(profileHeight)
        // One LayoutParams instance is shared by every tile, so all tiles get the same width and
        // height.
        val layoutParams = LinearLayout.LayoutParams(layoutWidth, layoutHeight)

        profileBundles.forEach {
            val layout = FrameLayout(context)
            layout.addView(createProfileView(it, true).apply {
                this.layoutParams = layoutParams
            })
            layout.isDrawingCacheEnabled = true
            layout.measure(layoutWidth, layoutHeight)
            layout.layout(0, 0,layoutWidth, layoutHeight)
            // Each tile's FrameLayout is measured, laid out and cached separately, for the same
            // reason as the aggregate layout.
            val cacheView = layout.drawingCache

            val imageView = RemoteViews(context.packageName, R.layout.component_widget_image_view_profile_container)
            imageView.setImageViewBitmap(R.id.iv_counter, cacheView)

            remoteView?.addView(R.id.ll_counters_profile_case, imageView)
        }
    }

    /**
     * A non-empty bundle list always takes the chart path. If the list is empty and all
     * description fields are blank, this method changes no views.
     */
    fun showOfferBundleData(remoteView: RemoteViews?, mobileLineInfo: MobileLineInfo, appWidgetId: Int) {
        if (mobileLineInfo.bundleList.isNotEmpty()) {
            addAggregateCharts(remoteView, mobileLineInfo.bundleList, appWidgetId)
        } else if (mobileLineInfo.description.isNotBlank() || mobileLineInfo.detailDescription.isNotBlank()) {
            showViews(remoteView, R.id.rl_data_container, R.id.tv_msg)
            hideViews(remoteView, R.id.ll_counters_profile_case, R.id.ll_counters_aggregate_case, R.id.ll_counters_offer_case)

            // The description is used when it is non-blank, otherwise detailDescription. For
            // example, title "A", a blank description and detail "B" give "A\nB"; with a blank
            // title the text is just "B".
            if (mobileLineInfo.title.isBlank()) {
                remoteView?.setTextViewText(R.id.tv_msg, mobileLineInfo.description.takeIf { desc -> desc.isNotBlank() } ?: mobileLineInfo.detailDescription)
            } else remoteView?.setTextViewText(R.id.tv_msg, mobileLineInfo.title + "\n" +
                    (mobileLineInfo.description.takeIf {
                        desc ->
                        desc.isNotBlank()
                    } ?: mobileLineInfo.detailDescription))
        }
    }

    /**
     * Runs from super.onReceive, after onReceive has set providerClass. It clears the stored state
     * of every widget instance of that class.
     */
    override fun onEnabled(context: Context) {
        Timber.tag(tag).e("onEnabled")
        val widgetIds = AppWidgetManager.getInstance(context)
            .getAppWidgetIds(ComponentName(context, providerClass))
        widgetIds.forEach { getOrCreatePresenter(this).clearWidgetState(it) }
    }

    override fun onReceive(context: Context, intent: Intent) {
        Timber.tag(tag).e("onReceive: ")
        // The dark branch only swaps in the dark layout; view, providerClass and
        // configurationClass keep whatever values they already had.
        if (intent.hasExtra( "Dark" ) ) {
            isDark = intent.getBooleanExtra("Dark", false)

            if (isDark) {
                remoteViews = RemoteViews(context.packageName, R.layout.widget_mytim_big_dark)
            } else {
                view = this
                providerClass = this.javaClass
                configurationClass = MyTimWidgetConfigurationActivityBig::class.java
                remoteViews = RemoteViews(context.packageName, R.layout.widget_mytim_big)
            }

        } else {
            view = this
            providerClass = this.javaClass
            configurationClass = MyTimWidgetConfigurationActivityBig::class.java
            remoteViews = RemoteViews(context.packageName, R.layout.widget_mytim_big)
        }
        // Called last so that callbacks dispatched by the parent class see the RemoteViews and
        // fields set above.
        super.onReceive(context, intent)
    }

    override fun setOpacity(widgetOpacity: String, appWidgetId: Int) {
        Timber.tag(tag).e("setOpacity: $widgetOpacity")
        // The text is parsed as a decimal number and turned into an alpha prefix for the fixed
        // colour 0033A1. Non-numeric input falls back to the fully opaque "#ff0033A1".
        // Color.parseColor accepts only #RRGGBB or #AARRGGBB, so the prefix must be exactly two
        // hex digits.
        val hexOpacity = widgetOpacity.toIntOrNull(10)?.let { "#" + getHexOpacity(it) + "0033A1" } ?: "#ff0033A1"
        val backgroundColor = Color.parseColor(hexOpacity)
        Timber.tag(tag).e("setOpacity: $backgroundColor")
        // The colour filter tints the background image. setImageAlpha receives the alpha byte
        // (0–255) from the same colour, so tint and transparency stay consistent.
        remoteViews?.setInt(R.id.widget_background, "setColorFilter", backgroundColor)
        remoteViews?.setInt(R.id.widget_background, "setImageAlpha", Color.alpha(backgroundColor))
        updateWidget(appWidgetId, remoteViews)
    }

    /**
     * Returns the current RemoteViews, which is null before onReceive has run on this instance.
     */
    fun getRemoteViews(): RemoteViews? {
        return remoteViews
    }
}
