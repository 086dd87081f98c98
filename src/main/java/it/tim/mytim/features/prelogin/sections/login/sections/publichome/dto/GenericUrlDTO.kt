/*
 * Gson-mapped URL payload; the JSON key angie fills isAngie, and any absent key leaves its field
 * null.
 */
package it.tim.mytim.features.prelogin.sections.login.sections.publichome.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GenericUrlDTO(
    @SerializedName("url") val url: String? = null,
    @SerializedName("angie") val isAngie: Boolean? = null,
    @SerializedName("storyId") val storyId: String? = null
)
