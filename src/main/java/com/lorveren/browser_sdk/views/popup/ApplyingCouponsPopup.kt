/*
 * Builds the non-dismissible view shown while coupons are being applied. The current code, its
 * position, the list size and the saved amount are packed into an ApplyingCouponViewConfig, which
 * ApplyingCouponsPopupView renders together with the shared settings and analytics.
 */
package com.lorveren.browser_sdk.views.popup

import android.content.Context
import android.view.View
import com.lorveren.browser_sdk.Analytics
import com.lorveren.browser_sdk.views.popup.popupViews.ApplyingCouponViewConfig
import com.lorveren.browser_sdk.views.popup.popupViews.ApplyingCouponsPopupView
import com.lorveren.coreSdk.settings.CoreSettings

public  class ApplyingCouponsPopup(
    private val context : Context,
    private val coreSettings: CoreSettings
) : KindredPopupConfiguration {


    override fun isDismissible() = false

    fun createView(
        currentCouponCode : String?,
        currentCouponPosition : Int,
        couponListSize : Int?,
        savedAmount : String?,
        analytics: Analytics,
        isInit : Boolean
    ) : View {
        // Returns a new view on every call; the popup keeps only the context and settings between
        // calls.
        return ApplyingCouponsPopupView(
            context = context,
            viewConfig = ApplyingCouponViewConfig(
                currentCouponCode = currentCouponCode,
                couponListSize = couponListSize,
                currentCouponPosition = currentCouponPosition,
                savedAmount = savedAmount
            ),
            coreSettings = coreSettings,
            analytics = analytics
        )
    }
}
