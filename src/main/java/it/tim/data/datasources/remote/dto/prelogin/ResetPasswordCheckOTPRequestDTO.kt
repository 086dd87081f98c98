/*
 * Request body that carries an otp with its msisdn and username; the strings default to null and
 * isRstPwd defaults to false unless set.
 */
package it.tim.data.datasources.remote.dto.prelogin

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResetPasswordCheckOTPRequestDTO (
    @SerializedName("otp") val otp : String? = null,
    @SerializedName("msisdn") val msisdn : String? = null,
    @SerializedName("username") val username : String? = null,
    @SerializedName("isRstPwd") val isRstPwd : Boolean = false,
)
