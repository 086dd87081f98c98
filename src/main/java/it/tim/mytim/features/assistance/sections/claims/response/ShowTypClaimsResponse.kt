/*
 * Gson target for a response with a title and a message, both null when absent.
 */
package it.tim.mytim.features.assistance.sections.claims.response

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ShowTypClaimsResponse(
    @SerializedName("title") var typTitle: String? = null,
    @SerializedName("message") var typMessage: String? = null
)
