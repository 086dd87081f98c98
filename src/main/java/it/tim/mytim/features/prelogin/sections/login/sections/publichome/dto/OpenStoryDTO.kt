/*
 * Gson-mapped payload carrying only a story id, null when the key is absent.
 */
package it.tim.mytim.features.prelogin.sections.login.sections.publichome.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OpenStoryDTO(
    @SerializedName("storyId") val storyId: String? = null
)
