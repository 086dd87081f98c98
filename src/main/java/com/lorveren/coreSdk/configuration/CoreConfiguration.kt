package com.lorveren.coreSdk.configuration

/**
 * This class represents the configuration information needed to initialise the aggregation service sdks.
 *
 * | Parameters | Description |
 * | ----- | ----- |
 * | api | This is the ApiConfiguration. Configuration information needed to communicate with the aggregation service APIs. |
 * | cdn | This is the CDNConfiguration. Configuration information needed to communicate with the aggregation service CDN. |
 * | user | This is the UserConfiguration. Information for your user. |
 * @see [ApiConfiguration]
 * @see [CDNConfiguration]
 * @see [UserConfiguration]
 */
data class CoreConfiguration(
    val api: ApiConfiguration = ApiConfiguration(mode = ApiConfiguration.AuthMode.PARTNERS),
    val cdn: CDNConfiguration = CDNConfiguration(),
    val user: UserConfiguration? = UserConfiguration(),
    var charity: CharityConfiguration? = null
) {
    val apiConfiguration: ApiConfiguration
        get() = api

    fun getBaseUrl(): ApiConfiguration = api

    /**
     * The charity the user picked, if any.
     */
    val selectedIdentityValue: CharityConfiguration?
        get() = charity
}
