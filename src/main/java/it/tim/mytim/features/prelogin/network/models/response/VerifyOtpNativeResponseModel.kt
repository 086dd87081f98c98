/*
 * Maps a response's email JSON key onto a nullable string, left null when the key is absent.
 */
package it.tim.mytim.features.prelogin.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
data class VerifyOtpNativeResponseModel(
    @SerializedName("email") val email: String? = null
) : BaseResponseModel()
