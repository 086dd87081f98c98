/*
 * Gson-mapped reply with one link, left null when the response omits it.
 */
package com.lorveren.coreSdk.types

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DealClickResponse(
    @SerializedName("link") val link: String?
)
