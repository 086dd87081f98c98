package com.lorveren.browser_sdk.views.popup

/**
 * A popup of the deal flow. A dismissible one floats on its own; the others are drawn inside the
 * K-menu.
 */
interface KindredPopupConfiguration {
    fun isDismissible(): Boolean
}
