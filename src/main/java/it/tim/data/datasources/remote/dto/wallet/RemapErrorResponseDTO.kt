/*
 * Error response body for wallet calls, read by Gson, that carries netsCode alongside the shared
 * error message and code.
 */
package it.tim.data.datasources.remote.dto.wallet

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

/**
 * JSON "description" and "cbeCode" fill the overridden error fields, and their values are also
 * passed to the base constructor.
 */
@Keep
data class RemapErrorResponseDTO(
    @SerializedName("netsCode")
    val netsCode: String? = null,
    @SerializedName("description")
    override var errorMessage: String? = null,
    @SerializedName("cbeCode")
    override var errorCode: String? = null

) : BaseResponseModel(errorMessage = errorMessage, errorCode = errorCode)
