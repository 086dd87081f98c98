/*
 * Gson-mapped store deal carrying cashback value and type, optional currency and logo, and two
 * coupon lists, of which codesAndOffers picks one.
 */
package com.lorveren.coreSdk.types

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DealResponse(
    @SerializedName("id")
    val id: String,
    @SerializedName("storeName")
    val storeName: String,
    @SerializedName("cashback")
    val cashback: Double,
    @SerializedName("cashbackType")
    val cashbackType: String,
    @SerializedName("currency")
    val currency: String?,
    @SerializedName("logo")
    val logo: String?,
    @SerializedName("couponCodesAndOffers")
    val couponCodesAndOffers: List<CouponAndOffer>?,
    @SerializedName("codes")
    val codes: List<CouponAndOffer>?,
    @SerializedName("date")
    var date: Long?
) {
    // Prefers "codes" and falls back to "couponCodesAndOffers" when it is absent
    val codesAndOffers: List<CouponAndOffer>?
        get() = codes ?: couponCodesAndOffers
}
