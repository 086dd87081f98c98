/*
 * Shows the popup displayed while a deal is being activated, with a progress indicator and a body
 * text. On construction the layout is inflated, refresh runs, and a testing page view is tracked.
 * The text prefers the config's cashbackMessage over the translated default, and the theme can
 * swap the progress drawable.
 */
package com.lorveren.browser_sdk.views.popup.popupViews

import android.content.Context
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.lorveren.browser_sdk.Analytics
import com.lorveren.browser_sdk.R
import com.lorveren.browser_sdk.databinding.DealActivatingBinding
import com.lorveren.coreSdk.settings.CoreSettings
import com.lorveren.coreSdk.settings.getItem

internal class DealActivatingPopupView(
    context: Context,
    coreSettings: CoreSettings?,
    analytics: Analytics?,
    private val viewConfig: DealActivatingViewConfig,
) : BaseLinearPopupView(context, coreSettings, analytics) {

    private val binding = DealActivatingBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        refresh()
        trackPageView("auto_activate_popup_testing_page", mapOf(Pair("event_name", "page_view")))
    }

    override fun updateViews() {
        with(binding.activatingDeal) {
            // A non-null cashbackMessage wins even when it is empty; with neither a message nor
            // coreSettings, the text is set to null.
            text = viewConfig.cashbackMessage ?: coreSettings?.getItem(
                "KKTranslationsDealActivatingBodyText",
                this@DealActivatingPopupView.context.getString(R.string.kindred_activating_deal)
            )
        }
    }

    override fun applyTheme() {
        popupAsset?.activatingDealImage?.let {
            binding.dealActivatingSearch.indeterminateDrawable =
                ContextCompat.getDrawable(context, it)
        }
    }
}
