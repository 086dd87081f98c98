/*
 * Builds a new AutoCouponsWindow each time it is invoked, wiring the window's actions back to the
 * shared auto-coupons service.
 */
package com.lorveren.browser_sdk.services

import android.content.Context
import com.lorveren.browser_sdk.AutoCouponsWindow
import com.lorveren.coreSdk.settings.CoreSettings

internal class MerchantAppsAutoCouponsWindowFactory(
    private val context: Context,
    private val settings: CoreSettings,
    private val service: MerchantAppsAutoCouponsService
) : () -> AutoCouponsWindow {
    /**
     * currentXml, url and windowConfig are read once, when invoke runs, while each lambda calls
     * into the service later, whenever the window triggers it.
     */
    override fun invoke() = AutoCouponsWindow(
        context,
        settings,
        service.currentXml,
        service.url,
        { service.refresh() },
        { service.dismiss() },
        { service.acceptCoupons() },
        { service.submitCoupons() },
        { service.hasPendingCoupons() },
        service.xmlFinder.windowConfig()
    )
}
