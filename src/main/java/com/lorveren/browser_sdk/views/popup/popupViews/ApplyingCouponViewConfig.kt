/*
 * Supplies the current coupon, its position, an optional list size and the saved amount; onClose
 * defaults to a no-op.
 */
package com.lorveren.browser_sdk.views.popup.popupViews

data class ApplyingCouponViewConfig(
    val currentCouponCode: String?,
    val currentCouponPosition: Int,
    val couponListSize: Int?,
    val savedAmount: String?,
    override val cashbackMessage: String? = "",
    override val onClose: () -> Unit = {}
) : ViewConfig
