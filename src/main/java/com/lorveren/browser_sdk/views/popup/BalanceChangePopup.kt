/*
 * Builds the post-purchase balance-change popup. The rule and callbacks go into a
 * PostPurchaseViewConfig for PostPurchasePopupView. Button presses come back through getActionType
 * and onCtaPressed, which subclasses may override. Dismissal is allowed only for custom popups.
 */
package com.lorveren.browser_sdk.views.popup

import android.content.Context
import android.view.View
import com.lorveren.browser_sdk.Analytics
import com.lorveren.browser_sdk.helpers.ActionHelper
import com.lorveren.browser_sdk.models.PostPurchaseRuleDTO
import com.lorveren.browser_sdk.rules.ActionType
import com.lorveren.browser_sdk.views.popup.popupViews.PostPurchasePopupView
import com.lorveren.browser_sdk.views.popup.popupViews.PostPurchaseViewConfig
import com.lorveren.coreSdk.helpers.KindredLog
import com.lorveren.coreSdk.helpers.classTag
import com.lorveren.coreSdk.settings.CoreSettings

public open class BalanceChangePopup(private val context : Context, private val isCustom : Boolean) : KindredPopupConfiguration {


    override fun isDismissible(): Boolean {
        return isCustom
    }


    /**
     * Enum.valueOf needs an exact, case-sensitive constant name. "WEB" maps to ActionType.WEB,
     * while an unknown name is logged and becomes NONE.
     */
    public open fun getActionType(type: String): ActionType {
        // try to parse type to valid ActionType otherwise return ActionType.NONE

        return try {
            ActionType.valueOf(type)
        } catch (e: IllegalArgumentException) {
            KindredLog.error(classTag(this), "failed to parse action type", e)
            ActionType.NONE
        }
    }

    public open fun createView(coreSettings: CoreSettings, rule: PostPurchaseRuleDTO, analytics: Analytics?, onClose: () -> Unit): View {


        // Passes bound references, so overrides of getActionType and onCtaPressed are the ones the
        // view calls.
        return PostPurchasePopupView(
            context,
            viewConfig = PostPurchaseViewConfig(
                postPurchaseRule = rule,
                getActionType = this::getActionType,
                onCtaPressed = this::onCtaPressed,
                onClose = onClose

            ),
            coreSettings = coreSettings,
            analytics = analytics
        )
    }

    public open fun onCtaPressed(ctaId: ActionType, url: String?, coreSettings: CoreSettings) {

        // WEB opens the url in the configured browser package, and BACK_TO_APP relaunches the app.
        // NONE and every other type are ignored.
        when (ctaId) {
            ActionType.WEB -> {
                ActionHelper.openUrlInBrowser(context, url, coreSettings.currentBrowserPackage)

            }
            ActionType.BACK_TO_APP -> {
                ActionHelper.launchApp(context)
            }
            else -> {
                // do nothing
            }
        }
    }


}
