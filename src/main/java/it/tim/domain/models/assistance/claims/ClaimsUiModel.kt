/*
 * Parcelable model holding one flag, selectLine, which is false by default.
 */
package it.tim.domain.models.assistance.claims

import it.tim.domain.models.BaseUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class ClaimsUiModel(val selectLine: Boolean = false) : BaseUiModel
