/*
 * Each invocation builds a new Boolean SimpleCache under the AUTO_COUPONS_DISMISSED name, passing
 * the context and the 86400L value.
 */
package com.lorveren.browser_sdk.services

import android.content.Context

internal class AutoCouponsDismissedCacheProvider(
    private val context: Context
) : () -> SimpleCache<Boolean> {
    override fun invoke() = SimpleCache<Boolean>(
        context,
        "AUTO_COUPONS_DISMISSED",
        86400L
    )
}
