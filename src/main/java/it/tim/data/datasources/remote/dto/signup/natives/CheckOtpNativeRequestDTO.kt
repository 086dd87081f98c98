/*
 * The OTP has no default and is non-nullable, so callers must always supply it.
 */
package it.tim.data.datasources.remote.dto.signup.natives

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class CheckOtpNativeRequestDTO(
    @SerializedName("otp")
    val otp: String
)
