/*
 * Request body for an OTP check that also carries the user's credentials, line and account flags.
 */
package it.tim.mytim.features.prelogin.network.models.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every Boolean defaults to false and every String to null, so each caller sets only the fields
 * its flow needs. isContactNumber and regLineFissa are var and can change after construction. Each
 * property name matches its JSON key exactly.
 */
@Keep
data class CheckOTPRequestModel(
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
    @SerializedName("socialUserId") val socialUserId: String? = null,
)
