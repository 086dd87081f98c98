/*
 * Holds three icon resource values for the header's right side.
 */
package com.lorveren.browser_sdk.views.k_menu

internal data class HeaderRightIcon(val iconClose: Int, val expandIcon: Int, val collapseIcon: Int)
