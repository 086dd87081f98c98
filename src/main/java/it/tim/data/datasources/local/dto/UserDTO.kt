/*
 * Gson-mapped holder for a user's token data: name, access and refresh tokens, expiry and scopes,
 * each tied to its JSON key.
 */
package it.tim.data.datasources.local.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserDTO(
    @SerializedName("user") val username: String? = null,
    @SerializedName("access_token") val accessToken: String? = null,
    @SerializedName("refresh_token") val refreshToken: String? = null,
    @SerializedName("expire_in") val expiration: Long? = null,
    @SerializedName("scope") val scopes: String? = null
)
