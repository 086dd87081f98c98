/*
 * Flattens one vendor's details into display strings; both Boolean flags default to false and the
 * consent text to empty.
 */
package com.lorveren.browser_sdk.views.popup.consent.uimodels

data class VendorUiItem(
    val id: Long,
    val title: String,
    val description: String,
    val purposes: String,
    val legInterestPurpose: String,
    val specialPurposes: String,
    val categoriesOfData: String,
    val features: String,
    val specialFeatures: String,
    val requireConsent: Boolean = false,
    val legitInterestsEnabled: Boolean = false,
    val isConsentText: String = ""
)
