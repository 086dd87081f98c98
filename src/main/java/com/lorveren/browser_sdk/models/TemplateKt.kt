/*
 * Orders coupons by ascending numeric priority and keeps only the first ten.
 */
@file:JvmName("TemplateKt")

package com.lorveren.browser_sdk.models

import com.lorveren.coreSdk.types.CouponAndOffer

fun List<CouponAndOffer>.sortCouponsByPriority(): List<CouponAndOffer> {
    // compareBy puts coupons with a null priority ahead of every numbered one, and the stable sort
    // keeps ties in input order.
    return sortedWith(compareBy {
        it.priority?.toInt()
    }).take(10)
}
