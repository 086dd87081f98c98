package com.lorveren.browser_sdk.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A balance with the epoch second it was stored at.
 */
@Keep
data class BalanceUpdate(
    @SerializedName("balance") val balance: Balance?,
    @SerializedName("updatedOn") val updatedOn: Long
)
