package com.lorveren.browser_sdk.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The user's wallet balance; conversionsTally counts the purchases tracked so far.
 */
@Keep
data class Balance(
    @SerializedName("conversionsTally") val conversionsTally: Int?
)
