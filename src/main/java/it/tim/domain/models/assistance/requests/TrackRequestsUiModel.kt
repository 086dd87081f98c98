/*
 * Parcelable model pairing a section with a request id, defaulting to UNKNOWN and empty.
 */
package it.tim.domain.models.assistance.requests

import it.tim.domain.models.BaseUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class TrackRequestsUiModel(
    val section: TrackRequestsSubSections = TrackRequestsSubSections.UNKNOWN,
    val requestId: String = ""
) : BaseUiModel
