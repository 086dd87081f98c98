/*
 * Gson request body carrying only the codOtp value used to confirm a contact number.
 */
package it.tim.data.datasources.remote.dto.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.request.BaseRequestModel

@Keep
data class ConfirmContactNumberRequestDTO(
    @SerializedName("codOtp")
    val codOtp: String? = null
) : BaseRequestModel()
