/*
 * Pairs a display count text with a vendor string for one purpose row.
 */
package com.lorveren.browser_sdk.views.popup.consent.uimodels

data class PurposeVendorUiItem(
    val countText: String,
    val vendorString: String
)
