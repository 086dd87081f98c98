/*
 * Gson-mapped response holding a byte body and its declared length. @Keep stops code shrinking
 * from removing the class that reflection needs.
 */
package it.tim.mytim.features.bills.network.models.response

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
data class DownloadPdfResponseModel(
    @SerializedName("contentLength")
    val contentLength: Int? = 0,

    @SerializedName("body")
    var body: ByteArray? = null
) : BaseResponseModel() {

    /**
     * Returns 0 when the JSON gives contentLength an explicit null.
     */
    fun getContentLengthDefault(): Int {
        return contentLength ?: 0
    }
}
