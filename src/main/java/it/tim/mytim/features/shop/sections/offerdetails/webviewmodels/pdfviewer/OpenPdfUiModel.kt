/*
 * Immutable parcelable UI model that carries the PDF content as raw bytes, and its type defaults
 * to PDF.
 */
package it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class OpenPdfUiModel @JvmOverloads constructor(
    val pdfBytes: ByteArray? = null,
    val pageTitle: String? = null,
    val pdfFileName: String? = null,
    val fromPage: Int = 0,
    val isCanDownload: Boolean = false,
    val isShowActionBtn: Boolean = false,
    val type : FileType = FileType.PDF
) : BaseUiModel
