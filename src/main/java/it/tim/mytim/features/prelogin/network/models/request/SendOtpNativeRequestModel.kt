/*
 * Holds the native OTP request, which sends only the contact line under the snake_case key
 * contact_line.
 */
package it.tim.mytim.features.prelogin.network.models.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SendOtpNativeRequestModel(
    @SerializedName("contact_line")
    val contactLine: String? = null
)
