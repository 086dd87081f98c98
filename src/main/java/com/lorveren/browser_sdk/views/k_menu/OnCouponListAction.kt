/*
 * Callbacks for a coupon list; onDismiss defaults to doing nothing.
 */
package com.lorveren.browser_sdk.views.k_menu

interface OnCouponListAction {
    fun setFooterVisibility(isVisible : Boolean, showFooter: Boolean? = null)
    fun onCouponCodeSelected(code: String)
    fun onDismiss() {

    }
}
