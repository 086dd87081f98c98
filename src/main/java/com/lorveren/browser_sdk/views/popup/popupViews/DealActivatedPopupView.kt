/*
 * Shows the bar reporting a finished deal activation, and picks its tracked page by how many codes
 * the config reports.
 */
package com.lorveren.browser_sdk.views.popup.popupViews

import android.content.Context
import android.view.LayoutInflater
import com.lorveren.browser_sdk.Analytics
import com.lorveren.browser_sdk.databinding.DealActivatedBinding
import com.lorveren.coreSdk.settings.CoreSettings

internal class DealActivatedPopupView(
    context: Context,
    private val config: DealActivatedViewConfig,
    coreSettings: CoreSettings?,
    analytics: Analytics?,
) : BaseLinearPopupView(context, coreSettings, analytics) {

    init {
        // Inflates and attaches the layout without keeping the binding; both update hooks below
        // are empty.
        DealActivatedBinding.inflate(LayoutInflater.from(context), this, true)

        // the page view event depends on whether any codes were found
        if (config.codesCount > 0) {
            trackPageView("coupons_found_bar_displayed_page", mapOf(Pair("event_name", "page_view")))
        } else {
            trackPageView("coupons_not_found_bar_displayed_page", mapOf(Pair("event_name", "page_view")))
        }
    }

    override fun updateViews() {
    }

    override fun applyTheme() {
    }
}
