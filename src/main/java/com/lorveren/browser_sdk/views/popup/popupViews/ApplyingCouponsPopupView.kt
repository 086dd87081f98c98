/*
 * Shows progress while coupons are tried one at a time by rendering a config snapshot into an
 * inflated layout. Construction inflates the binding, then calls refresh from the base class,
 * which runs updateViews before applyTheme, and then records a page view. updateViews fills the
 * saved-amount line, the "coupon X of Y" text, the coupon code and the progress bar. applyTheme
 * tints that bar with the popup asset's primary color.
 */
package com.lorveren.browser_sdk.views.popup.popupViews

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.lorveren.browser_sdk.Analytics
import com.lorveren.browser_sdk.R
import com.lorveren.browser_sdk.databinding.ApplyingCouponsPopupBinding
import com.lorveren.coreSdk.settings.CoreSettings
import com.lorveren.coreSdk.settings.getItem

/**
 * This popup view is shown when the plugin is automatically trying to apply a coupon code.
 */
internal class ApplyingCouponsPopupView(
    context: Context,
    private val viewConfig: ApplyingCouponViewConfig,
    coreSettings: CoreSettings?,
    analytics: Analytics?
) : BaseLinearPopupView(context, coreSettings, analytics) {

    /**
     * Inflated with attachToParent set to true, so the layout becomes this view's child; it is
     * declared before init so that it already exists when refresh runs.
     */
    private val binding: ApplyingCouponsPopupBinding =
        ApplyingCouponsPopupBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        refresh()
        // Test analytics event
        trackPageView("test_auto_template", mapOf("event_name" to "page_view"))
    }

    override fun updateViews() = with(binding) {
        // Saved amount
        val savedAmount = viewConfig.savedAmount
        // A null or empty amount hides the line with GONE, so the line takes no layout space.
        if (!savedAmount.isNullOrEmpty()) {
            tvSavedAmount.visibility = View.VISIBLE
            tvSavedAmount.text = coreSettings?.getItem(
                itemCode = "KKTranslationsAutoCouponApplyBestSaving",
                defaultValue = context.getString(R.string.kindred_best_saving_so_far, viewConfig.savedAmount),
            ).orEmpty()
        } else {
            tvSavedAmount.visibility = View.GONE
        }

        // X of Y coupons
        codeApplying.text = coreSettings?.getItem(
            itemCode = "KKTranslationsAutoCouponApplyItem",
            defaultValue = context.getString(R.string.kindred_testing_coupon_of_n, viewConfig.currentCouponPosition.toString(), viewConfig.couponListSize?.toString().orEmpty())
        ).orEmpty()

        //Coupon code text view
        currentCouponHolderTextview.text = viewConfig.currentCouponCode

        // Bar and progress
        if (viewConfig.couponListSize != null) {
            // Max is set before progress so progress is clamped against the new range rather than
            // the old one; for example, position 3 with size 5 fills three fifths of the bar.
            horizontalProgressBar.max = viewConfig.couponListSize
            horizontalProgressBar.progress = viewConfig.currentCouponPosition
        }

    }

    override fun applyTheme() {
        //Progress bar tint
        popupAsset?.primaryColor?.let { colorRes ->
            val color = ContextCompat.getColor(context, colorRes)
            binding.horizontalProgressBar.progressTintList = ColorStateList.valueOf(color)
        }
    }
}
