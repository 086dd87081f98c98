package com.lorveren.browser_sdk.views.popup.popupViews

/**
 * Carries the number of found codes that DealActivatedPopupView uses to pick its tracked page.
 */
internal data class DealActivatedViewConfig(
    val codesCount: Int,
    override val cashbackMessage: String? = null,
    override val onClose: () -> Unit = {},
) : ViewConfig
