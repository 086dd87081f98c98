/*
 * Response model extending BaseResponseModel that carries the username, msisdn and lineaContatto.
 * Each can be null, defaults to null and maps to the JSON key of the same name.
 */
package it.tim.data.datasources.remote.dto.prelogin

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
data class ResetPasswordSendOtpResponseDTO(
    @SerializedName("username")
    val username: String? = null,
    @SerializedName("msisdn")
    val msisdn: String? = null,
    @SerializedName("lineaContatto")
    val lineaContatto: String? = null
) : BaseResponseModel()
