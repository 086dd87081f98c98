/*
 * Gson-mapped response carrying a single optional filePath, alongside whatever fields
 * BaseResponseModel contributes.
 */
package it.tim.mytim.features.myline.sections.move.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
data class PdfFileDTO(
    @SerializedName("filePath")
    val filePath: String? = null
) : BaseResponseModel()
