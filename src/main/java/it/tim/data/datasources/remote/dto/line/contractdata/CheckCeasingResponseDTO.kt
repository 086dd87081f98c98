/*
 * Gson response body for a ceasing check, carrying only a description besides the fields inherited
 * from BaseResponseModel.
 */
package it.tim.data.datasources.remote.dto.line.contractdata

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
data class CheckCeasingResponseDTO(
    @SerializedName("description")
    val description: String? = ""
) : BaseResponseModel()
