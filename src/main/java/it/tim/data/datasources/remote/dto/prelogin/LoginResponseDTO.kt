/*
 * Login response whose authToken stays null when the JSON lacks it, with the shared fields
 * inherited from BaseResponseModel.
 */
package it.tim.data.datasources.remote.dto.prelogin

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
data class LoginResponseDTO(
    @SerializedName("authToken")
    val authToken: String? = null,
) : BaseResponseModel()
