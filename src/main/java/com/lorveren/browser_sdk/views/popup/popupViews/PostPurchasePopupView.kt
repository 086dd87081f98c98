/*
 * Shows the post-purchase balance-change popup, whose title and subtitle come from coreSettings,
 * with bundled strings as fallbacks. At construction the rule's type is mapped once to an action
 * type through the config's getActionType. Any action other than NONE adds a call-to-action
 * button. Pressing it closes the popup and hands the action to onCtaPressed. Unless the rule
 * disables analytics, it also records the click in a coroutine.
 */
package com.lorveren.browser_sdk.views.popup.popupViews

import android.content.Context
import android.view.LayoutInflater
import com.lorveren.browser_sdk.Analytics
import com.lorveren.browser_sdk.R
import com.lorveren.browser_sdk.databinding.BalanceChangedBinding
import com.lorveren.browser_sdk.rules.ActionType
import com.lorveren.coreSdk.settings.CoreSettings
import kotlinx.coroutines.launch

internal class PostPurchasePopupView(
    context: Context,
    private val viewConfig: PostPurchaseViewConfig,
    coreSettings: CoreSettings?,
    analytics: Analytics?,
) : BaseLinearPopupView(context, coreSettings, analytics) {
    private val actionType: ActionType = viewConfig.getActionType(viewConfig.postPurchaseRule.type)
    private val hasCta: Boolean = actionType != ActionType.NONE
    private val binding: BalanceChangedBinding = BalanceChangedBinding.inflate(LayoutInflater.from(this.context), this, true)

    init {
        this.refresh()
        // disableAnalytics also suppresses the CTA click tracking in updateViews.
        if (!viewConfig.postPurchaseRule.disableAnalytics) {
            this.trackPageView(
                "Balance Change Page",
                if (hasCta) {
                    mapOf("name" to "popup_postpurchase with cta")
                } else {
                    mapOf("name" to "popup_postpurchase no cta")
                }
            )
        }
    }

    override fun updateViews() {
        // Without coreSettings nothing below runs, so the button, its listener and both texts keep
        // their layout defaults.
        val coreSettings = coreSettings ?: return
        if (hasCta) {
            val ctaString = getCtaText(coreSettings, actionType)
            binding.goToKindredApp.visibility = VISIBLE
            binding.goToKindredApp.text = ctaString
            binding.goToKindredApp.setOnClickListener {
                viewConfig.onClose()
                viewConfig.onCtaPressed(actionType, viewConfig.postPurchaseRule.type, coreSettings)
                if (!viewConfig.postPurchaseRule.disableAnalytics) {
                    viewScope.launch {
                        analytics?.trackAction(
                            "Balance Change Cta",
                            mapOf("intent" to "cta", "label" to (ctaString ?: ""), "name" to "popup_postpurchase cta")
                        )
                    }
                }
            }
        } else {
            binding.goToKindredApp.visibility = GONE
        }

        binding.postPurchaseTitle.text = coreSettings.getItemOrEncrypted(
            "KKTranslationsPostPurchaseTitle", context.getString(R.string.kindred_post_purchase_good_news)
        )
        binding.postPurchaseSubtitle.text = coreSettings.getItemOrEncrypted(
            "KKTranslationsPostPurchaseBody", context.getString(R.string.kindred_post_purchase_subtitle)
        )
    }

    /**
     * No theming: this popup keeps its layout colours.
     */
    override fun applyTheme() { }

    /**
     * Both supported types read the same translation key and differ only in the default text. Any
     * other action type yields null, which leaves the button text empty.
     */
    fun getCtaText(coreSettings: CoreSettings, actionType: ActionType): String? {
        return when (actionType) {
            ActionType.WEB -> coreSettings.getItemOrEncrypted("KKTranslationsPostPurchaseCTA", context.getString(R.string.kindred_learn_more))
            ActionType.BACK_TO_APP -> coreSettings.getItemOrEncrypted(
                "KKTranslationsPostPurchaseCTA", context.getString(R.string.kindred_track_in_app)
            )
            else -> null
        }
    }
}
