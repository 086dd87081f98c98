/*
 * Holds the body for sending a reset-password OTP, which pairs a msisdn with a secureCode.
 * isRstPwd stays false unless set.
 */
package it.tim.mytim.features.prelogin.network.models.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResetPasswordSendOtpRequestModel(
    @SerializedName("msisdn")
    val msisdn: String? = null,

    @SerializedName("secureCode")
    val secureCode: String? = null,

    @SerializedName("isRstPwd")
    val isRstPwd: Boolean = false
)
