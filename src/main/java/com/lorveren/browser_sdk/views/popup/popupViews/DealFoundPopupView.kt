/*
 * Shows the deal-found popup, which asks whether deals may be activated automatically or only on
 * request. After inflation, refresh runs and then a page view is tracked. updateViews fills the
 * question and both buttons only when the config is a DealFoundViewConfig. Each button's click
 * handler in the companion tracks a labelled click before calling the matching config callback,
 * and applyTheme does nothing here.
 */
package com.lorveren.browser_sdk.views.popup.popupViews

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.lorveren.browser_sdk.Analytics
import com.lorveren.browser_sdk.R
import com.lorveren.browser_sdk.databinding.PopupWindowBinding
import com.lorveren.coreSdk.settings.CoreSettings
import com.lorveren.coreSdk.settings.getItem

@Suppress("UnusedPrivateMember")
internal class DealFoundPopupView @JvmOverloads constructor(
    context: Context,
    coreSettings: CoreSettings? = null,
    analytics: Analytics? = null,
    private val viewConfig: ViewConfig? = null,
) : BaseLinearPopupView(context, coreSettings, analytics) {

    private val binding =
        PopupWindowBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        refresh() // ensure we calculate initial Settings state
        trackPageView("auto_activate_popup_page", mapOf(Pair("event_name", "page_view")))
    }

    override fun updateViews() {
        // A null config, which is the default for the JvmOverloads constructors, or any other
        // ViewConfig type returns early and leaves the texts and listeners unset.
        val config = viewConfig as? DealFoundViewConfig
            ?: return

        binding.canWeAlwaysActivate.text =
            coreSettings?.getItem(
                "KKTranslationsFindAndActivate",
                context.getString(R.string.kindred_can_we_find_and_activate)
            )

        with(binding.activateAll) {
            text =
                coreSettings?.getItem(
                    "KKTranslationsYesActivate",
                    context.getString(R.string.kindred_yes_activate_deals)
                )
            setOnClickListener { onActivateClicked(this@DealFoundPopupView, config, it) }
        }

        with(binding.activateDeal) {
            // The second button shows cashbackMessage when it is non-null, otherwise the
            // translated ask-every-time text.
            text = config.cashbackMessage ?: coreSettings?.getItem(
                "KKTranslationsAlwaysAskActivate",
                context.getString(R.string.kindred_ask_me_always)
            )
            setOnClickListener { onAskEveryTimeClicked(this@DealFoundPopupView, config, it) }
        }
    }

    override fun applyTheme() {
    }

    companion object {

        /**
         * Tracking runs before onActivateAll, so the click is recorded even if the callback
         * throws.
         */
        private fun onActivateClicked(
            popupView: DealFoundPopupView,
            dealFoundConfig: DealFoundViewConfig,
            view: View,
        ) {
            popupView.trackClickAction(mapOf(Pair("label", "yes")))
            dealFoundConfig.onActivateAll()
        }

        private fun onAskEveryTimeClicked(
            popupView: DealFoundPopupView,
            dealFoundConfig: DealFoundViewConfig,
            view: View,
        ) {
            popupView.trackClickAction(mapOf(Pair("label", "ask_every_time")))
            dealFoundConfig.onActivate()
        }
    }
}
