/*
 * Inputs for the final-price popup; a saved value above zero selects the savings layout.
 */
package com.lorveren.browser_sdk.views.popup.popupViews

internal data class FinalPriceViewConfig(
    val couponCode: String,
    val currency: String,
    val saved: Double,
    override val onClose: () -> Unit,
    override val cashbackMessage: String? = "",
) : ViewConfig
