/*
 * Gson root of a template response, pairing the template list with an optional list of coupon
 * codes that stays null when not given.
 */
package com.lorveren.browser_sdk.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.lorveren.coreSdk.types.CouponAndOffer

@Keep
data class TemplatesList(
    @SerializedName("templates") var templates:  List<Template>,
    @SerializedName("couponCodes") var couponCodes: List<CouponAndOffer>? = null
)
