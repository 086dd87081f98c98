/*
 * Builds the top-up check UI model: missing canRecharge becomes false, missing deepLink becomes
 * empty, and errors pass through unchanged.
 */
package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.line.fwa.FwaHistoryTopUpResponseDTO
import it.tim.domain.models.line.fwa.FwaHistoryCheckTopUpUiModel

fun FwaHistoryTopUpResponseDTO.toCheckTopUpUiModel(): FwaHistoryCheckTopUpUiModel? =
    FwaHistoryCheckTopUpUiModel(this.canRecharge ?: false, this.deepLink ?: "", this.errorCode, this.errorMessage)
