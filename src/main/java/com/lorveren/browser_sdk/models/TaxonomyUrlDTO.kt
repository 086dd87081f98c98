/*
 * Holds one URL with its integer category ids, filled by Gson from the JSON keys "url" and
 * "categoryIds".
 */
package com.lorveren.browser_sdk.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TaxonomyUrlDTO(
    @SerializedName(value = "url")
    val url: String,
    @SerializedName(value = "categoryIds")
    val categoryIds: List<Int>
)
