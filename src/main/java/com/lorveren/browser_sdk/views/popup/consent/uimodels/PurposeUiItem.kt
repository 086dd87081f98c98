/*
 * Holds a named purpose, its sub-purpose rows and an optional consent row.
 */
package com.lorveren.browser_sdk.views.popup.consent.uimodels

data class PurposeUiItem(
    val name: String,
    val subPurposes: List<SubPurposeUiItem>,
    val purposeConsentItem: SubPurposeUiItem?
)
