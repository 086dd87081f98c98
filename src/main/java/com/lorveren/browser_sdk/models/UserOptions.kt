/*
 * Gson-mapped record of a user's consent ID lists and identifying strings.
 */
package com.lorveren.browser_sdk.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, which gives a no-arg constructor, so keys absent from JSON keep ""
 * or null.
 */
@Keep
data class UserOptions(
    @SerializedName("userId") val userId: String = "",
    val cmpVersion: String = "",
    @SerializedName("partnerId") val partnerId: String = "",
    val purposeConsents: List<Long>? = null,
    val legitimateInterests: List<Long>? = null,
    val vendors: List<Long>? = null,
    val updatedAt: String = "",
    val vendorLegitimateInterests: List<Long>? = null,
    val specialFeatureOptIns: List<Long>? = null
)
