/*
 * Maps the JSON reply to a single-document request through Gson. The object under
 * getDocumentBinaryResult fills PdfDocumentDTO, and every field defaults to null when its key is
 * missing.
 */
package it.tim.mytim.features.profile.network.response

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
data class PdfDocumentResponseDTO(
    @SerializedName("getDocumentBinaryResult") var pdfDocumentDTO: PdfDocumentDTO? = null
) : BaseResponseModel() {

    @Keep
    data class PdfDocumentDTO(
        @SerializedName("FileName") var fileName: String? = null,
        @SerializedName("FileType") var fileType: String? = null,
        @SerializedName("BlobImage") var blob: String? = null,
        @SerializedName("Checksum") val checkSum: String? = null
    )
}
