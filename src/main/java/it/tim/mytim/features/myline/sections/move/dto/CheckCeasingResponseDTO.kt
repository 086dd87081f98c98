/*
 * Gson-mapped response body that adds one optional description string to the fields inherited from
 * BaseResponseModel.
 */
package it.tim.mytim.features.myline.sections.move.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
data class CheckCeasingResponseDTO(
    @SerializedName("description")
    val description: String? = ""
) : BaseResponseModel()
