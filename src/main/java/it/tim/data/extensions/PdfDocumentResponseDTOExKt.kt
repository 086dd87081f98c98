/*
 * Decodes a Base64 PDF from the profile response into a viewer model.
 */
package it.tim.data.extensions

import android.util.Base64
import it.tim.mytim.features.profile.network.response.PdfDocumentResponseDTO
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer.FileType
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer.OpenPdfUiModel

/**
 * Returns null when pdfDocumentDTO is null. Otherwise the file name serves as both page title and
 * file name, and download is always allowed.
 */
internal fun PdfDocumentResponseDTO.toOpenPdfUiModel(sectionId: Int): OpenPdfUiModel? {
    return pdfDocumentDTO?.let {
        // Base64.decode throws IllegalArgumentException on malformed input, and that exception is
        // not caught here.
        OpenPdfUiModel(
            pdfBytes = Base64.decode(it.blob, Base64.DEFAULT),
            pageTitle = it.fileName.orEmpty(),
            pdfFileName = it.fileName.orEmpty(),
            fromPage = sectionId,
            isCanDownload = true,
            type = FileType.toFileType(it.fileType)
        )
    }
}
