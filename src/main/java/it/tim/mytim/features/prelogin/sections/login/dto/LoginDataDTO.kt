/*
 * Gson-mapped login payload, with every field nullable and null by default; @SerializedName sets
 * the JSON keys, so username is written under "email".
 */
package it.tim.mytim.features.prelogin.sections.login.dto

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class LoginDataDTO(
    @SerializedName(value = "email")
    val username: String? = null,
    @SerializedName(value = "password")
    val password: String? = null,
    @SerializedName(value = "ricordami")
    val rememberMe: Boolean? = null,
    @SerializedName(value = "token")
    val token: String? = null
)
