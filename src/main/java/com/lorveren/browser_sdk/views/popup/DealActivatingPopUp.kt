/*
 * Builds the view shown while a deal is being activated. The optional cashback message is wrapped
 * in a DealActivatingViewConfig for DealActivatingPopupView, and dismissal is allowed only for
 * custom popups.
 */
package com.lorveren.browser_sdk.views.popup

import android.content.Context
import android.view.View
import com.lorveren.browser_sdk.Analytics
import com.lorveren.browser_sdk.views.popup.popupViews.DealActivatingPopupView
import com.lorveren.browser_sdk.views.popup.popupViews.DealActivatingViewConfig
import com.lorveren.coreSdk.settings.CoreSettings

internal open class DealActivatingPopUp(private val context: Context, private val isCustom: Boolean) :
    KindredPopupConfiguration {

    override fun isDismissible() = isCustom

    open fun createView(
        coreSettings: CoreSettings,
        cashbackMessage : String?,
        analytics: Analytics?
    ): View {

        // A null cashbackMessage is passed through unchanged for the view to handle.
        return DealActivatingPopupView(
            context = context,
            coreSettings = coreSettings,
            analytics = analytics,
            viewConfig = DealActivatingViewConfig(
                cashbackMessage = cashbackMessage
            )
        )

    }
}
