/*
 * Carries only the close callback; cashbackMessage defaults to an empty string.
 */
package com.lorveren.browser_sdk.views.popup.popupViews

internal data class FailurePopupViewConfig(override val onClose: () -> Unit, override val cashbackMessage: String? = "") :
    ViewConfig
