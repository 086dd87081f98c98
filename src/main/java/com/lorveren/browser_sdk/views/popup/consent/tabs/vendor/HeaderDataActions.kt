package com.lorveren.browser_sdk.views.popup.consent.tabs.vendor

/**
 * Text of the header row above the vendor list.
 */
internal class HeaderDataActions(private val note: String) {
    fun getNote(): String = note
}
