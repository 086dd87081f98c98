/*
 * Builds the non-dismissible "coupons found" view. The onInitiateProcess callback is wrapped in a
 * CouponsFoundViewConfig and handed to CouponsFoundPopupView with the settings given at
 * construction.
 */
package com.lorveren.browser_sdk.views.popup

import android.content.Context
import android.view.View
import com.lorveren.browser_sdk.Analytics
import com.lorveren.browser_sdk.views.popup.popupViews.CouponsFoundPopupView
import com.lorveren.browser_sdk.views.popup.popupViews.CouponsFoundViewConfig
import com.lorveren.coreSdk.settings.CoreSettings

internal open class CouponsFoundPopup (private val context: Context, private val coreSettings: CoreSettings): KindredPopupConfiguration{


    override fun isDismissible() = false

    open fun createView(
        analytics: Analytics?,
        onInitiateProcess : () -> Unit
    ) : View {

        // Settings come from the constructor, unlike the sibling popups that take them per call.
        return CouponsFoundPopupView(context = context,
            viewConfig = CouponsFoundViewConfig(onInitiateProcess),
            coreSettings = coreSettings,
            analytics = analytics
        )
    }
}
