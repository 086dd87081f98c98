/*
 * Request body that holds only the one-time code, under the JSON key "otp".
 */
package it.tim.mytim.features.prelogin.network.models.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VerifyOtpNativeRequestModel(
    @SerializedName("otp") val otp: String? = null
)
