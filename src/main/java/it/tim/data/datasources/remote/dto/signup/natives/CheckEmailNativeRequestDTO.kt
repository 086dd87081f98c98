/*
 * Sends an email under "email"; a plain class, so no generated equals or copy.
 */
package it.tim.data.datasources.remote.dto.signup.natives

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class CheckEmailNativeRequestDTO(
    @SerializedName("email")
    val email: String? = null
)
