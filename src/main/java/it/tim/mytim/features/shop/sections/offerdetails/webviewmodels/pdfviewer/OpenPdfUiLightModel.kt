/*
 * Parcelable UI model that points to a PDF by file path rather than holding its bytes, plus
 * display and download flags.
 */
package it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class OpenPdfUiLightModel(
    var filePath: String? = null,
    var pageTitle: String? = null,
    var pdfFileName: String? = null,
    var fromPage: Int = 0,
    var canDownload: Boolean = false,
    var showActionBtn: Boolean = false,
    val type : FileType = FileType.UNKNOWN
) : BaseUiModel {

    companion object {
        /**
         * Standard MIME type string for PDF content.
         */
        const val APPLICATION_PDF  = "application/pdf"
    }

}
