/*
 * Gson model for a PDF response, with the body as a byte array and a nullable content length.
 */
package it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
class PdfResponseModel : BaseResponseModel() {
    @SerializedName("body")
    var body: ByteArray? = null
    @SerializedName("contentLength")
    var contentLength: Int? = 0

    /**
     * Returns contentLength, or 0 when the JSON set it to null, so callers get a plain Int.
     */
    fun getContentLengthDefault(): Int {
        return contentLength ?: 0
    }
}
