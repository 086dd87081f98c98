/*
 * Maps a document list response to UI models, dropping documents whose mapping gives null and
 * yielding an empty list when none exist.
 */
package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.user.documents.UserDocumentListResponseDTO
import it.tim.domain.models.user.documents.UserDocumentUiModel

internal fun UserDocumentListResponseDTO.toUserDocumentUiModels(): List<UserDocumentUiModel> =
    documentList?.mapNotNull { it.toUserDocumentUiModel() }.orEmpty()
