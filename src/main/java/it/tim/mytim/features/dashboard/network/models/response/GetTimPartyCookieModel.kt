/*
 * Wraps one optional cookieName string, read from the JSON key of the same name.
 */
package it.tim.mytim.features.dashboard.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GetTimPartyCookieModel(
    @SerializedName("cookieName")
    val cookieName: String? = null
)
