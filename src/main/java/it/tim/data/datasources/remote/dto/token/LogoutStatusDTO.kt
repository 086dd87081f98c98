/*
 * Gson model of a logout response carrying only its session_status value.
 */
package it.tim.data.datasources.remote.dto.token

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LogoutStatusDTO(
    @SerializedName("session_status")
    val status: String? = null,
)
