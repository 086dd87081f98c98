package com.lorveren.browser_sdk.views.popup.popupViews

/**
 * Optional message shown instead of the translated activating text; onClose defaults to a no-op.
 */
internal data class DealActivatingViewConfig(
    override val cashbackMessage: String? = null,
    override val onClose: () -> Unit = {},
) : ViewConfig
