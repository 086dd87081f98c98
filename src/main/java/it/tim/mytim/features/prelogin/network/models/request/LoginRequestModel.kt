/*
 * Holds the login body that Gson serializes. The token field goes out under the hyphenated key
 * g-recaptcha-response, not under its own name.
 */
package it.tim.mytim.features.prelogin.network.models.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LoginRequestModel(
    @SerializedName("username")
    val username: String,
    @SerializedName("password")
    val password: String,
    @SerializedName("g-recaptcha-response")
    val token: String
)
