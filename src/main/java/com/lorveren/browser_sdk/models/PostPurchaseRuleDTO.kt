/*
 * Holds one post-purchase rule from JSON: a ref, a type, an active flag and an analytics switch.
 */
package com.lorveren.browser_sdk.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The JSON key deactivatePostPurchasePopupAnalytics is stored under the shorter name
 * disableAnalytics.
 */
@Keep
data class PostPurchaseRuleDTO(
    @SerializedName("ref") val ref:String,
    @SerializedName("type") val type: String,
    @SerializedName("isActive") val isActive:Boolean,
    @SerializedName("deactivatePostPurchasePopupAnalytics") val disableAnalytics:Boolean
)
