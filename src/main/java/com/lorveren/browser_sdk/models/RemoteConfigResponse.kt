package com.lorveren.browser_sdk.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A remote configuration entry; value is the configuration itself, as JSON text.
 */
@Keep
data class RemoteConfigResponse(
    @SerializedName("name") val name: String,
    @SerializedName("value") val value: String
)
