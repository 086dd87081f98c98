/*
 * Parcelable model carrying a request id and channel, both empty by default.
 */
package it.tim.domain.models.assistance.claims.status

import it.tim.domain.models.BaseUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class ClaimsStatusUiModel(val requestId: String = "", val channel: String = "") : BaseUiModel
