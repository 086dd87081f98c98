/*
 * Shows an error-result popup whose single button calls the config's onClose and then records a
 * "got_it" click. A page view is tracked once at construction, and the button takes the asset's
 * primary colour when a popup asset exists.
 */
package com.lorveren.browser_sdk.views.popup.popupViews

import android.content.Context
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.lorveren.browser_sdk.Analytics
import com.lorveren.browser_sdk.R
import com.lorveren.browser_sdk.databinding.FailurePopupBinding
import com.lorveren.coreSdk.settings.CoreSettings

internal class FailurePopupView(
    context: Context,
    private val viewConfig: FailurePopupViewConfig,
    coreSettings: CoreSettings?,
    analytics: Analytics?,
) : BaseLinearPopupView(context, coreSettings, analytics) {
    /**
     * Declared above the init block, so Kotlin inflates and attaches the layout before refresh()
     * is called.
     */
    private val binding: FailurePopupBinding = FailurePopupBinding.inflate(LayoutInflater.from(this.context), this, true)

    init {
        this.refresh()
        this.trackPageView("test_auto_template_result_error", mapOf("event_name" to "page_view"))
    }

    override fun updateViews() {
        binding.goToCheckoutBtn.setOnClickListener {
            viewConfig.onClose()
            this.trackClickAction(data = mapOf("label" to "got_it"))
        }
    }

    override fun applyTheme() {
        // With no popup asset the button keeps the colour set in its layout.
        popupAsset?.let { popupAsset ->
            val buttonColor = popupAsset.primaryColor ?: R.color.kindred_button_success
            binding.goToCheckoutBtn.setBackgroundColor(ContextCompat.getColor(context, buttonColor))
        }
    }
}
