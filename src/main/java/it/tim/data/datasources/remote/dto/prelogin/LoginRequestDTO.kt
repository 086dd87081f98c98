/*
 * Login request body in which Gson writes token under "g-recaptcha-response"; all three fields are
 * required and non-null.
 */
package it.tim.data.datasources.remote.dto.prelogin

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LoginRequestDTO(
    @SerializedName("username")
    val username: String,
    @SerializedName("password")
    val password: String,
    @SerializedName("g-recaptcha-response")
    val token: String,
)
