package com.lorveren.coreSdk.configuration

/**
 * This class represents the configuration information needed to communicate with the aggregation service APIs.
 * | Parameters | Description |
 * | ----- | ----- |
 * | urlBase | Api Endpoint location |
 * | clientID | Client ID given by aggregation service |
 * | clientSecret | Client secret given by aggregation service |
 * | sharedKey | Shared key given by aggregation service |
 * | mode | Authentication mode<br>• Default: PARTNERS |
 */
data class ApiConfiguration(
    val urlBase: String = "https://api-partners.sdk.example",
    val clientID: String = "",
    val clientSecret: String = "",
    val sharedKey: String = "",
    val mode: AuthMode = AuthMode.PARTNERS
) {
    enum class AuthMode {
        INTERNAL,
        PARTNERS
    }

    /**
     * Joins urlBase and path with no separator added, so path must bring its own leading slash,
     * e.g. "/v1/items".
     */
    fun buildUrl(path: String): String = "$urlBase$path"
}
