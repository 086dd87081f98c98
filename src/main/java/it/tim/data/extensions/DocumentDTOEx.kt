/*
 * Converts one user document entry into a UserDocumentUiModel whose title comes from its subtype
 * and optional line. Subtypes that decode to OTHER yield null, so callers can drop them.
 */
package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.user.documents.UserDocumentListResponseDTO
import it.tim.domain.models.user.documents.DocumentType
import it.tim.domain.models.user.documents.UserDocumentUiModel
import it.tim.mytim.utils.StringsManager

fun UserDocumentListResponseDTO.DocumentDTO.toUserDocumentUiModel(): UserDocumentUiModel? {
    val documentType = DocumentType.fromValue(subtype)
    return if (documentType == DocumentType.OTHER) null
    else UserDocumentUiModel(
        number = when (documentType) {
            // The title is the localized subtype label, with a space and the line appended when
            // line is not blank.
            DocumentType.WELCOME -> if (line.isNullOrBlank()) StringsManager.get("Profile_documentsList_titleLabel_welcome") else StringsManager.get("Profile_documentsList_titleLabel_welcome") + " " + line
            DocumentType.SUMMARY ->  if (line.isNullOrBlank()) StringsManager.get("Profile_documentsList_titleLabel_sintesi") else StringsManager.get("Profile_documentsList_titleLabel_sintesi") + " " + line
            DocumentType.DIGITAL_CONFIRMATION -> if (line.isNullOrBlank()) StringsManager.get("Profile_documentsList_titleLabel_digitalconfirmation") else StringsManager.get("Profile_documentsList_titleLabel_digitalconfirmation") + " " + line
            // Already excluded above; the branch lets the when cover every DocumentType.
            DocumentType.OTHER -> return null
        } ?: "",
        date = eventDate ?: "",
        dms = dmsProtocol?.firstOrNull() ?: "",
        subType = documentType
    )
}
