/*
 * Builds the "deal found" popup view. The cashback message, earth-mark flag and score, and the
 * activate, activate-all and close callbacks are packed into a DealFoundViewConfig and rendered by
 * DealFoundPopupView. Dismissal is allowed only for custom popups.
 */
package com.lorveren.browser_sdk.views.popup

import android.content.Context
import android.view.View
import com.lorveren.browser_sdk.Analytics
import com.lorveren.browser_sdk.views.popup.popupViews.DealFoundPopupView
import com.lorveren.browser_sdk.views.popup.popupViews.DealFoundViewConfig
import com.lorveren.coreSdk.helpers.KindredLog
import com.lorveren.coreSdk.helpers.classTag
import com.lorveren.coreSdk.settings.CoreSettings

public open class DealFoundPopup(private val context : Context, private val isCustom : Boolean) : KindredPopupConfiguration {

    override fun isDismissible() = isCustom

    open fun createView (coreSettings: CoreSettings,
                    analytics: Analytics?, id : String?, cashbackMessage : String?,
        onActivate : () -> Unit,
        onActivateAll : () -> Unit,
        //earth mark score
        showEarthMarkScore : Boolean,
        earthmarkScore : Float,
        onClose : () -> Unit

    ): View {
        // The id is used only in this log line; it is not passed to the view.
        KindredLog.debug("${classTag(this)}:window-sljdsg", "deal found $id")

        // The score is forwarded even when showEarthMarkScore is false, so the view decides
        // whether to use it.
        return  DealFoundPopupView(
            context = context,
            coreSettings = coreSettings,
            analytics = analytics,
            viewConfig = DealFoundViewConfig(
                cashbackMessage = cashbackMessage,
                earthMarkScore = earthmarkScore,
                showEarthMark = showEarthMarkScore,
                onActivate = onActivate,
                onActivateAll = onActivateAll,
                onClose = onClose
            )
        )

    }
}
