/*
 * Pairs an email and a fiscal code, both optional and null by default, as two JSON fields.
 */
package it.tim.data.datasources.remote.dto.signup.natives

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class GeneratePasswordNativeRequestDTO(
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("fiscalCode")
    val fiscalCode: String? = null
)
