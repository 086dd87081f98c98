/*
 * Holds the one-time code, line number, new password and secure code that are sent together to set
 * a password; each field may be null.
 */
package it.tim.mytim.features.prelogin.network.models.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SetPasswordRequestModel(
    @SerializedName("otp") val otp: String? = null,
    @SerializedName("msisdn") val msisdn: String? = null,
    @SerializedName("newPassword") val newPassword: String? = null,
    @SerializedName("secureCode") val secureCode: String? = null
)
