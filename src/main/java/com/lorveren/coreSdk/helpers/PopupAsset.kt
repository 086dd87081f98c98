/*
 * Popup styling values: colours, a button radius defaulting to 5, and images given as Int values
 * or URL strings, with null meaning none given.
 */
package com.lorveren.coreSdk.helpers

data class PopupAsset(
    val primaryColor: Int? = null,
    val buttonRadius: Int = 5,
    val couponFoundImage: Int? = null,
    val applyingCouponsImage: Int? = null,
    val activatingDealImage: Int? = null,
    val bestPricesImage: Int? = null,
    val settingsImage: Int? = null,
    val couponFoundImageUrl: String? = null,
    val applyingCouponsImageUrl: String? = null,
    val bestPricesImageUrl: String? = null,
    val couponCountColor: Int? = null
)
