/*
 * Shows the coupons-found popup, whose button starts the coupon test process through the callback
 * in CouponsFoundViewConfig. On construction the layout is inflated into this view, refresh runs,
 * and then a page view is tracked. The texts come from CoreSettings translation keys, with bundled
 * strings as defaults.
 */
package com.lorveren.browser_sdk.views.popup.popupViews

import android.content.Context
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.lorveren.browser_sdk.Analytics
import com.lorveren.browser_sdk.R
import com.lorveren.browser_sdk.databinding.ProcessStartPopupBinding
import com.lorveren.coreSdk.settings.CoreSettings
import com.lorveren.coreSdk.settings.getItem

internal class CouponsFoundPopupView(
    context: Context,
    private val viewConfig: CouponsFoundViewConfig,
    coreSettings: CoreSettings?,
    analytics: Analytics?,
) : BaseLinearPopupView(context, coreSettings, analytics) {

    private val binding = ProcessStartPopupBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        refresh()
        trackPageView("auto_template_couponFound", mapOf(Pair("event_name", "page_view")))
    }

    override fun updateViews() {
        with(binding.applyDiscountsButton) {
            // With no coreSettings the safe call yields null, and orEmpty leaves the label empty;
            // the bundled string reaches the button only through getItem.
            text = coreSettings?.getItem(
                "KKTranslationsAutoCouponTemplateFoundTestCoupons",
                context.getString(R.string.kindred_test_coupons)
            ).orEmpty()
            setOnClickListener {
                viewConfig.onInitiateProcess()
                trackClickAction(mapOf(Pair("label", "coupon_found_test_coupons")))
            }
        }
        with(binding.letsFindYou) {
            text = coreSettings?.getItem(
                "KKTranslationsAutoCouponTemplateFoundLetsTest",
                context.getString(R.string.kindred_lets_find_best_deal)
            ).orEmpty()
        }
    }

    override fun applyTheme() {
        popupAsset?.let {
            // Applies only when a popup asset is set; a missing primary color falls back to the
            // success button color.
            val buttonColor = ContextCompat.getColor(context, it.primaryColor ?: R.color.kindred_button_success)
            binding.applyDiscountsButton.setBackgroundColor(buttonColor)
        }
    }
}
