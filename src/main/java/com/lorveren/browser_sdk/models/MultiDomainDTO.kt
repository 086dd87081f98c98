/*
 * Groups several domains under one parent string, as read from JSON.
 */
package com.lorveren.browser_sdk.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MultiDomainDTO(
    @SerializedName("domains")
    val domains: List<String>,
    @SerializedName("parent")
    val parent: String
)
