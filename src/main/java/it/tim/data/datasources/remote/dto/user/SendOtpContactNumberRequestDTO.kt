/*
 * Gson request body asking for an OTP for a contact number, sending msisdn, username and
 * secureCode; each field defaults to null.
 */
package it.tim.data.datasources.remote.dto.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.request.BaseRequestModel

@Keep
class SendOtpContactNumberRequestDTO(
    @SerializedName("msisdn")
    val msisdn: String? = null,
    @SerializedName("username")
    val username: String? = null,
    @SerializedName("secureCode")
    val secureCode: String? = null
) : BaseRequestModel()
