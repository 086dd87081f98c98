/*
 * Gson model with language id and privacy strings; legIntClaim has no SerializedName, so Gson
 * matches it by its field name.
 */
package com.lorveren.browser_sdk.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class URL(
    @SerializedName("langId")
    val langId: String,
    @SerializedName("privacy")
    val privacy: String,
    val legIntClaim: String
)
