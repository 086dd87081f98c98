/*
 * Holds the optional title, message and call-to-action label that Gson maps from the same-named
 * JSON keys. Keys that are absent leave null.
 */
package it.tim.mytim.features.dashboard.sections.giga_family

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ShowTypResponse(
    @SerializedName("typTitle") val typTitle: String? = null,
    @SerializedName("typMessage") val typMessage: String? = null,
    @SerializedName("typCTALabel") val typCTALabel: String? = null
)
