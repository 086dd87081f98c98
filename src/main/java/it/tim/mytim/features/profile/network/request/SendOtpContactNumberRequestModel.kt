/*
 * Request body for sending an OTP, with msisdn, username and secureCode fixed at construction and
 * null when omitted.
 */
package it.tim.mytim.features.profile.network.request

import androidx.annotation.Keep
import it.tim.mytim.network.models.request.BaseRequestModel
import com.google.gson.annotations.SerializedName

@Keep
class SendOtpContactNumberRequestModel(
    @SerializedName("msisdn") val msisdn: String? = null,
    @SerializedName("username") val username: String? = null,
    @SerializedName("secureCode") val secureCode: String? = null
) : BaseRequestModel()
