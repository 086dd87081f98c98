/*
 * Parcelable UI state that pairs a line with its consent items, both defaulting to empty values.
 */
package it.tim.mytim.features.dashboard.sections.consent_dialog

import it.tim.data.datasources.remote.dto.myline.ConsentItemDTO
import it.tim.domain.models.BaseUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class ConsentDialogUiModel(
    val line: String = "",
    val consentItems: List<ConsentItemDTO> = emptyList()
) : BaseUiModel
