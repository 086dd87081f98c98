/*
 * Gson-mapped coupon or offer entry: code and summary are declared required, while id and priority
 * default to null.
 */
package com.lorveren.coreSdk.types

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CouponAndOffer(
    @SerializedName("code") val code: String,
    @SerializedName("summary") val summary: String,
    @SerializedName("id") val id: String? = null,
    @SerializedName("priority") val priority: Number? = null
)
