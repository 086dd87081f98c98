package com.lorveren.browser_sdk.views.popup.popupViews

/**
 * Holds the process-start callback; onClose defaults to a no-op and cashbackMessage to empty.
 */
data class CouponsFoundViewConfig(
    val onInitiateProcess: () -> Unit,
    override val cashbackMessage: String? = "",
    override val onClose: () -> Unit = {},
) : ViewConfig
