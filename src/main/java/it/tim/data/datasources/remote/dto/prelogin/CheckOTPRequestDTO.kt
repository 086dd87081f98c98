/*
 * Carries the body of an OTP check request, which Gson writes out under the SerializedName keys:
 * the one-time code, msisdn, account credentials and Boolean flags that default to false.
 */
package it.tim.data.datasources.remote.dto.prelogin

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Only isContactNumber and regLineFissa are var, so only they can be changed after construction;
 * every other property is fixed once the object is built.
 */
@Keep
data class CheckOTPRequestDTO(
    @SerializedName("otp") val otp: String? = null,
    @SerializedName("msisdn") val msisdn: String? = null,
    @SerializedName("username") val username: String? = null,
    @SerializedName("password") val password: String? = null,
    @SerializedName("oldAccount") val oldAccount: Boolean = false,
    @SerializedName("isRstPwd") val isRstPwd: Boolean = false,
    @SerializedName("overwrite") val overwrite: Boolean = false,
    @SerializedName("lineCert") val lineCert: Boolean = false,
    @SerializedName("isContactNumber") var isContactNumber: Boolean = false,
    @SerializedName("regLineFissa") var regLineFissa: String? = null,
    @SerializedName("socialUserId") val socialUserId: String? = null
)
