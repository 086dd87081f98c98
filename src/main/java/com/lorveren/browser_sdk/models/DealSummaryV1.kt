/*
 * Describes one store's deal as Gson reads it: the store's id, name and logo, the cashback amount,
 * type and currency, coupon codes, a rating and the domains it covers.
 */
package com.lorveren.browser_sdk.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.lorveren.coreSdk.types.CouponAndOffer

@Keep
data class DealSummaryV1(
    @SerializedName("id") val id:String,
    @SerializedName("storeId") val storeId:String,
    @SerializedName("storeName") val storeName:String,
    @SerializedName("cashback") val cashback:Double,
    @SerializedName("codes") val codes:List<CouponAndOffer>?,
    @SerializedName("logo") val logo:String?,
    @SerializedName("cashbackType") val cashbackType: String,
    @SerializedName("currency") val currency: String?,
    @SerializedName("earthmarkRating") val earthmarkRating: Float?,
    @SerializedName("domains") val domains: List<String>?,
)
