package com.lorveren.browser_sdk.views.popup.popupViews

/**
 * Every field has a default, so an instance built with no arguments shows the translated texts and
 * its callbacks do nothing.
 */
data class DealFoundViewConfig(
    override val cashbackMessage: String? = null,
    val earthMarkScore: Float? = null,
    val showEarthMark: Boolean = false,
    val onActivate: () -> Unit = {},
    val onActivateAll: () -> Unit = {},
    override val onClose: () -> Unit = {},
) : ViewConfig
