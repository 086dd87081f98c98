/*
 * Gson model for a response that adds one nullable "pdf" string to the base response fields.
 */
package it.tim.data.datasources.remote.dto.myline

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
class MyLinePdfDeliberaResponseDTO : BaseResponseModel() {

    @SerializedName("pdf")
    var pdf: String? = null
}
