/*
 * Holds the body for checking an OTP during password reset. Every field is optional: unset strings
 * stay null, and isRstPwd defaults to false.
 */
package it.tim.mytim.features.prelogin.network.models.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResetPasswordCheckOTPRequestModel(
    @SerializedName("otp")
    val otp: String? = null,
    @SerializedName("msisdn")
    val msisdn: String? = null,
    @SerializedName("username")
    val username: String? = null,
    @SerializedName("isRstPwd")
    val isRstPwd: Boolean = false
)
