/*
 * Holds API connection settings with defaults; clientID, clientSecret and sharedKey default to
 * empty strings.
 */
package com.lorveren.browser_sdk.configuration

import com.lorveren.coreSdk.configuration.ApiConfiguration

data class KindredApiConfiguration(
    val urlBase: String = "https://api.partner-platform.example",
    val clientID: String = "",
    val clientSecret: String = "",
    val sharedKey: String = "",
    val cdnUrl: String = "https://cdn.partner-platform.example",
    val mode: AuthMode = AuthMode.PARTNERS
) {
    // region Properties
    enum class AuthMode {
        INTERNAL,
        PARTNERS
    }
    // endregion

    // region Methods
    fun toApiConfiguration() = ApiConfiguration(urlBase, clientID, clientSecret, sharedKey)
    // endregion
}
