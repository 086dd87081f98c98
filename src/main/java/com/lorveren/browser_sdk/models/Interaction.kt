package com.lorveren.browser_sdk.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.lorveren.browser_sdk.services.InteractionType

/**
 * How the user or the SDK last dealt with a deal on a domain.
 */
@Keep
data class Interaction(
    @SerializedName("type") val type: InteractionType
)
