/*
 * Gson maps the JSON keys user, access_token and refresh_token onto these three nullable fields,
 * each defaulting to null.
 */
package it.tim.data.datasources.local.dao

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserDao(
    @SerializedName("user")
    val username: String? = null,
    @SerializedName("access_token")
    val accessToken: String? = null,
    @SerializedName("refresh_token")
    val refreshToken: String? = null
)
