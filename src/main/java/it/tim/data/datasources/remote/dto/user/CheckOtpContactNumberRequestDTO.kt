/*
 * Gson request body pairing an otp with its username and msisdn; each field defaults to null and
 * may be left unset.
 */
package it.tim.data.datasources.remote.dto.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.request.BaseRequestModel

@Keep
class CheckOtpContactNumberRequestDTO(
    @SerializedName("username")
    val username: String? = null,
    @SerializedName("otp")
    val otp: String? = null,
    @SerializedName("msisdn")
    val msisdn: String? = null
) : BaseRequestModel()
