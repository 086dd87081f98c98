package it.tim.data.datasources.remote.dto.token

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable, so a partial reply still parses; expiration maps "expires_in" with no
 * unit conversion.
 */
@Keep
data class TokenDTO(
    @SerializedName("access_token")
    val accessToken: String? = null,
    @SerializedName("token_type")
    val tokenType: String? = null,
    @SerializedName("refresh_token")
    val refreshToken: String? = null,
    @SerializedName("scope")
    val scope: String? = null,
    @SerializedName("expires_in")
    val expiration: Long? = null,
) {
    // A token is usable only with a non-blank access token of type "bearer" (case-insensitive).
    fun isValid(): Boolean {
        // A null tokenType fails the equals check, so the token is invalid.
        return accessToken.isNullOrBlank().not() && "bearer".equals(tokenType, ignoreCase = true)
    }
}
