package it.tim.domain.models.assistance.requests

/**
 * Page of the track-requests screen, from the deep link `type`.
 */
enum class TrackRequestsSubSections {
    CLAIMS_STATUS,
    TASKS,
    UNKNOWN;

    companion object {
        fun fromValue(value: String?): TrackRequestsSubSections =
            values().firstOrNull { it.name.equals(value?.trim(), true) } ?: UNKNOWN
    }
}
