package com.lorveren.browser_sdk.helpers

import android.content.Context
import com.lorveren.coreSdk.configuration.CoreConfiguration
import com.lorveren.coreSdk.settings.CoreSettings

class KindredSettings(context: Context, coreConfiguration: CoreConfiguration):
    CoreSettings(context, coreConfiguration) {
    // region Properties
    val balancePath: String
        get() {
            // Only the balance path depends on SDK mode; every other path is fixed.
            return if (isSdkMode()) "/partners/platform/balance" else "/finance/balance"
        }
    // endregion

    // region Methods
    val campaignsDomainSearchPath: String = "/campaigns/partners/v2/domain-search"

    val appPackagesPath: String = "/partners/platform/autocoupons/android/app-packages"

    fun getTemplatesAndCouponCodesPath(packageId: String): String {
        // Built per call, so a changed user country applies to the next request. packageId
        // "com.shop" ends the path with "&packageId=com.shop".
        return "/partners/platform/autocoupons/android/templates-and-coupon-codes-by-packageid" + "?countryCode=" + getUserCountry() + "&packageId=" + packageId
    }

    fun getRemoteConfigurationPath(rule: String): String {
        return "/partners/platform/RemoteConfigurations" + "?name=" + rule
    }

    fun getTemplatesPath(url: String): String {
        return "/partners/platform/autocoupons/android/templates" + "?domain=" + url
    }

    val vendorsPath: String = "/partners/platform/Consent/v2/vendors"

    val consentPath: String = "/partners/platform/Consent/v2"
    // endregion
}
