/*
 * Describes one sub-purpose row; all fields have defaults, giving id -1, blank texts and no vendor
 * item.
 */
package com.lorveren.browser_sdk.views.popup.consent.uimodels

data class SubPurposeUiItem(
    val title: String = "",
    val requireConsent: Boolean = false,
    val isConsentText: String  = "",
    val description: String = "",
    val id: Long = -1,
    val purposeVendorItem: PurposeVendorUiItem? = null
)
