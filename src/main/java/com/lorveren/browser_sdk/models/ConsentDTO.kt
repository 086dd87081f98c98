package com.lorveren.browser_sdk.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Remote consent switch of one platform.
 */
@Keep
data class ConsentDTO(
    @SerializedName("showUserConsentPopup") val showUserConsentPopup: Boolean?
)
