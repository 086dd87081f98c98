/*
 * Wraps a password string that Gson serializes under the short key "pwd".
 */
package it.tim.data.datasources.remote.dto.signup.natives

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class CheckPasswordRequestDTO(
    @SerializedName("pwd")
    val pwd: String? = null
)
