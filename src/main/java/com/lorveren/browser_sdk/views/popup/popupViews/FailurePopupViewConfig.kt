package com.lorveren.browser_sdk.views.popup.popupViews

/**
 * cashbackMessage is nullable but defaults to an empty string rather than null.
 */
internal data class FailurePopupViewConfig(val onClose: () -> Unit, val cashbackMessage: String? = "") :
    ViewConfig
