/*
 * Holds a deal summary read by Gson, with its coupon codes, one deal and a rating, and decides
 * from the deal's cashback fields whether it counts as cashback.
 */
package com.lorveren.browser_sdk.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.lorveren.coreSdk.types.CouponAndOffer

@Keep
data class DealSummary(
    @SerializedName("codes") val codes: List<CouponAndOffer>? = null,
    @SerializedName("deal") val deal: Deal = Deal(),
    @SerializedName("earthmarkRating") val earthmarkRating: Float? = null,
) {

    /**
     * True only for a positive amount with a non-empty type other than "Click"; for example,
     * cashback 5 with type "Click" gives false.
     */
    fun isCashback(): Boolean = deal.cashback > 0 &&
            deal.cashbackType.isNotEmpty() &&
            deal.cashbackType != "Click"

}
