/*
 * Holds the SDK's API, user, feature and charity settings and converts them into a
 * CoreConfiguration. Only the api part reaches that conversion: user and charity are not read, the
 * user settings are built from two nulls, and the last argument is null.
 */
package com.lorveren.browser_sdk.configuration

import com.lorveren.coreSdk.configuration.ApiConfiguration
import com.lorveren.coreSdk.configuration.CDNConfiguration
import com.lorveren.coreSdk.configuration.CoreConfiguration
import com.lorveren.coreSdk.configuration.UserConfiguration

/**
 * When no features are passed, all three flags default to false.
 */
data class KindredAccessibilityServiceConfiguration(
    val api: KindredApiConfiguration = KindredApiConfiguration(),
    val user: KindredUserConfiguration? = null,
    val features: KindredFeaturesConfiguration = KindredFeaturesConfiguration(false, false, false),
    val charity: KindredCharityConfiguration? = null
) {
    // region Methods
    fun toCoreConfiguration() =
        CoreConfiguration(
            ApiConfiguration(
                api.urlBase,
                api.clientID,
                api.clientSecret,
                api.sharedKey
            ),
            CDNConfiguration(
                api.cdnUrl
            ),
            UserConfiguration(
                null, null
            ),
            null
        )
    // endregion
}
