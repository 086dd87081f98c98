/*
 * Picks the filename from the DTO, else the URL's last path segment, else defaultFilename.
 */
package it.tim.data.extensions

import android.net.Uri
import it.tim.data.datasources.remote.dto.line.contractdata.PdfDataDTO
import it.tim.domain.models.line.contractdata.PdfDataUiModel

internal fun PdfDataDTO.toPdfDataUiModel(defaultFilename: String) = PdfDataUiModel(
    filename = filename ?: (Uri.parse(url ?: "")?.lastPathSegment ?: defaultFilename),
    url = url ?: ""
)
