package com.lorveren.coreSdk.configuration

/**
 * This class represents the configuration for your user, to correctly initialise the aggregation service sdk.
 * | Parameters | Description |
 * | ----- | ----- |
 * | userCurrency | Set your user currency<br>• ISO4217<br>• Default: GBP |
 * | userCountry | Set your user country<br>• ISO3166 ALPHA-2<br>• Default: UK |
 */
data class UserConfiguration(
    val userCurrency: String? = "GBP",
    val userCountry: String? = "UK"
)
