/*
 * Shows the final-result popup. A positive saved amount reveals the coupon code and a formatted
 * savings message, while zero or negative savings show the best-price message instead. The same
 * check picks which page view is tracked at construction. The button calls the config's close
 * callback before it logs its click.
 */
package com.lorveren.browser_sdk.views.popup.popupViews

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.lorveren.browser_sdk.Analytics
import com.lorveren.browser_sdk.R
import com.lorveren.browser_sdk.databinding.FinalPopupBinding
import com.lorveren.coreSdk.settings.CoreSettings
import java.util.Locale

internal class FinalPricePopupView(
    context: Context,
    private val viewConfig: FinalPriceViewConfig,
    coreSettings: CoreSettings?,
    analytics: Analytics?,
) : BaseLinearPopupView(context, coreSettings, analytics) {
    private val binding: FinalPopupBinding = FinalPopupBinding.inflate(LayoutInflater.from(this.context), this, true)

    init {
        this.refresh()
        // Zero falls into the negative branch, so saved = 0.0 tracks the negative result.
        if (viewConfig.saved > 0) {
            this.trackPageView("test_auto_template_result_positive", mapOf("event_name" to "page_view"))
        } else {
            this.trackPageView("test_auto_template_result_negative", mapOf("event_name" to "page_view"))
        }
    }

    override fun updateViews() {
        binding.applyDiscountsButton.setOnClickListener {
            viewConfig.onClose()
            this.trackClickAction(mapOf("label" to "got_it"))
        }
        if (viewConfig.saved > 0) {
            binding.currentCouponHolderTextview.visibility = View.VISIBLE
            binding.currentCouponHolderTextview.text = viewConfig.couponCode
            // The currency is put before a two-decimal amount formatted in the default locale. For
            // example, currency "$" and saved 3.456 give "$3.46", or "$3,46" under a locale that
            // uses a decimal comma.
            binding.savedMessageTextview.text = context.getString(R.string.kindred_we_have_applied_n, viewConfig.currency + String.format(
                Locale.getDefault(), "%.2f", viewConfig.saved))
            binding.savedPriceLayout.visibility = View.VISIBLE
        } else {
            binding.savedMessageTextview.text = context.getString(R.string.kindred_already_best_price)
            binding.currentCouponHolderTextview.visibility = View.GONE
        }
    }

    override fun applyTheme() {
        popupAsset?.let { popupAsset ->
            val buttonColor = popupAsset.primaryColor ?: R.color.kindred_button_success
            binding.applyDiscountsButton.setBackgroundColor(ContextCompat.getColor(context, buttonColor))
        }
    }
}
