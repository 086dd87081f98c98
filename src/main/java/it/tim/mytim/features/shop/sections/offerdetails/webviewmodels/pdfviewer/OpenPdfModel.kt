/*
 * Gson-mapped request fields for opening a PDF, all nullable strings that stay null when a key is
 * missing.
 */
package it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class OpenPdfModel(
    @SerializedName("cartId")
    var cartId: String? = null,
    @SerializedName("businessId")
    var businessId: String? = null,
    @SerializedName("pageTitle")
    var pageTitle: String? = null,
    @SerializedName("pdfFileName")
    var pdfFileName: String? = null,
    @SerializedName("lineType")
    var offerType: String? = null,
)
