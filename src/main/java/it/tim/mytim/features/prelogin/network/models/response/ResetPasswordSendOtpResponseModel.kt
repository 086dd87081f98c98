/*
 * Maps a response's username, msisdn and lineaContatto JSON keys onto nullable strings, each left
 * null when its key is absent, extending BaseResponseModel.
 */
package it.tim.mytim.features.prelogin.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
data class ResetPasswordSendOtpResponseModel(
    @SerializedName("username") val username: String? = null,
    @SerializedName("msisdn") val msisdn: String? = null,
    @SerializedName("lineaContatto") val lineaContatto: String? = null
) : BaseResponseModel()
