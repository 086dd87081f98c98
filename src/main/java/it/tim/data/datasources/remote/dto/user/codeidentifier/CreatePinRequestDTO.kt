/*
 * Request body for creating a PIN; unlike the change request, pin is nullable and defaults to
 * null.
 */
package it.tim.data.datasources.remote.dto.user.codeidentifier

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.request.BaseRequestModel

@Keep
data class CreatePinRequestDTO(
    @SerializedName(
        "pin"
    ) var pin: String? = null
) : BaseRequestModel()
