/*
 * Gson-mapped payload pairing a deeplink with a story id; @Keep preserves it from code shrinking.
 */
package it.tim.mytim.features.prelogin.sections.login.sections.publichome.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DeeplinkDTO(
    @SerializedName("deeplink") val deeplink: String? = null,
    @SerializedName("storyId") val storyId: String? = null
)
