/*
 * Request body for changing the PIN; Gson writes the pin property under the JSON key "pin".
 */
package it.tim.data.datasources.remote.dto.user.codeidentifier

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.request.BaseRequestModel

@Keep
data class ChangePinRequestDTO(
    @SerializedName(
        "pin"
    ) var pin: String
) : BaseRequestModel()
