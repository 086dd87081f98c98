/*
 * Gson-mapped pair holding a PDF's name and its content as a string read from the "stream" key,
 * both nullable.
 */
package it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class OpenPdfBase64Model(
    @SerializedName("pdfName")
    var pdfName: String? = null,
    @SerializedName("stream")
    var stream: String? = null
)
