package com.lorveren.browser_sdk.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One checkout URL template: regex holds {{PLACEHOLDER}}, filled in with each of patterns.
 */
@Keep
data class CheckOutRegexItemDTO(
    @SerializedName("regex") val regex: String,
    @SerializedName("patterns") val patterns: List<String>
)
