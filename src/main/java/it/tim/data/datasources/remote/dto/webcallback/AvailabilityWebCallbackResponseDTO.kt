/*
 * Gson-mapped reply saying whether a service is available, with a message; both fields are
 * nullable, so a missing serviceAvailable key gives null, not false.
 */
package it.tim.data.datasources.remote.dto.webcallback

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
data class AvailabilityWebCallbackResponseDTO(
    @SerializedName("serviceAvailable")
    val isServiceAvailable: Boolean? = null,
    @SerializedName("serviceMessage")
    val serviceMessage: String? = null,
) : BaseResponseModel()
