/*
 * Rule with two Gson-mapped flags, enforceHttp and enforceWWW, read from JSON under those exact
 * keys.
 */
package com.lorveren.browser_sdk.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ContinueBrowsingRuleDTO(
    @SerializedName("enforceHttp") val enforceHttp: Boolean,
    @SerializedName("enforceWWW") val enforceWWW: Boolean
)
