/*
 * Gson-mapped web page payload; the JSON key pageTitle fills title, and all three fields default
 * to null.
 */
package it.tim.mytim.features.prelogin.sections.login.sections.publichome.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WebViewDTO(
    @SerializedName("url") val url: String? = null,
    @SerializedName("pageTitle") val title: String? = null,
    @SerializedName("storyId") val storyId: String? = null
)
