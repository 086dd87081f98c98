/*
 * Picks the code identifier model the response stands for: a locked PIN, a first access, or the
 * stored PIN data.
 */
package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.user.codeidentifier.CodeIdentifierResponseDTO
import it.tim.domain.models.user.codeidentifier.CodeIdentifierBaseUiModel
import it.tim.domain.models.user.codeidentifier.CodeIdentifierFirstAccessUiModel
import it.tim.domain.models.user.codeidentifier.CodeIdentifierLockedUiModel
import it.tim.domain.models.user.codeidentifier.CodeIdentifierUiModel

internal fun CodeIdentifierResponseDTO.toCodeIdentifierBaseUiModel(): CodeIdentifierBaseUiModel {
    // A locked pinStatus wins even when status is KO with PIN_228. Comparisons ignore case and a
    // null never matches, so any other response falls through to the PIN model with empty
    // defaults.
    return when {
        "locked".equals(payload?.pinStatus, ignoreCase = true) -> CodeIdentifierLockedUiModel()
        "KO".equals(status, ignoreCase = true) && "PIN_228".equals(
            errorCode,
            ignoreCase = true
        ) -> CodeIdentifierFirstAccessUiModel()

        else -> CodeIdentifierUiModel(
            pin = payload?.pin.orEmpty(),
            modifyTimestamp = payload?.modifyTimestamp.orEmpty()
        )
    }
}
