package com.lorveren.browser_sdk.views.popup

/**
 * The popups of the deal flow, each with its own KindredPopupConfiguration.
 */
enum class PopupType {
    DEAL_FOUND,
    ACTIVATING,
    ACTIVATED,
    CHECKOUT,
    BALANCE_CHANGE
}
