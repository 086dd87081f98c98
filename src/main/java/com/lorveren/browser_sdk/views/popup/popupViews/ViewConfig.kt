/*
 * Sealed, so implementations must live in this package and module.
 */
package com.lorveren.browser_sdk.views.popup.popupViews

internal sealed interface ViewConfig {
    val cashbackMessage: String?
    val onClose: () -> Unit
}
