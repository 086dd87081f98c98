package com.lorveren.browser_sdk.views.popup.consent

/**
 * What the buttons of the consent tabs ask for.
 */
interface ConsentTabsActions {
    fun disagreeToAll()
    fun close()
    fun agreeToAll()
    fun saveSelections()
}
