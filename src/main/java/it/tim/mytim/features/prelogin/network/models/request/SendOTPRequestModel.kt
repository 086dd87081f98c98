/*
 * Holds an OTP-send body whose strings default to null and whose flags default to false.
 */
package it.tim.mytim.features.prelogin.network.models.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * isContactNumber alone is a var, so it can be changed on an existing instance after construction.
 */
@Keep
data class SendOTPRequestModel(
    @SerializedName("username")
    val username: String? = null,
    @SerializedName("msisdn")
    val msisdn: String? = null,
    @SerializedName("secureCode")
    val secureCode: String? = null,
    @SerializedName("isRstPwd")
    val isRstPwd: Boolean = false,
    @SerializedName("isContactNumber")
    var isContactNumber: Boolean = false
)
