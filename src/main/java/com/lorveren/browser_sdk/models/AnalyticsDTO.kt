package com.lorveren.browser_sdk.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Remote analytics switch of one platform.
 */
@Keep
data class AnalyticsDTO(
    @SerializedName("enableAnalytics") val enableAnalytics: Boolean?
)
