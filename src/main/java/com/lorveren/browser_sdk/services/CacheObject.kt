/*
 * Gson-mapped cache entry that pairs a nullable string value with when it was added.
 */
package com.lorveren.browser_sdk.services

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CacheObject(
    @SerializedName("value")
    val value: String?,
    @SerializedName("timeAdded")
    val timeAdded: Long
)
