/*
 * Builds the view shown after a deal has been activated. The codes count goes into a
 * DealActivatedViewConfig for DealActivatedPopupView; dismissal is allowed only for custom popups.
 */
package com.lorveren.browser_sdk.views.popup

import android.content.Context
import android.view.View
import com.lorveren.browser_sdk.Analytics
import com.lorveren.browser_sdk.views.popup.popupViews.DealActivatedPopupView
import com.lorveren.browser_sdk.views.popup.popupViews.DealActivatedViewConfig
import com.lorveren.coreSdk.settings.CoreSettings

internal open class DealActivatedPopup(private val context: Context, private val isCustom: Boolean) :
    KindredPopupConfiguration {

    override fun isDismissible() = isCustom

    fun createView(coreSettings: CoreSettings, analytics: Analytics?, codesCount: Int): View {
        return DealActivatedPopupView(
            context = context,
            config = DealActivatedViewConfig(codesCount),
            coreSettings = coreSettings,
            analytics = analytics
        )
    }
}
