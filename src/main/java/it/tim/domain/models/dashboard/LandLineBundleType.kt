package it.tim.domain.models.dashboard

/**
 * Kind of a landline bundle, from the icon `type` of the dashboard response.
 */
enum class LandLineBundleType {
    VOICE,
    DATA;

    companion object {
        /** An unlisted type is shown as a voice bundle. */
        fun fromType(type: String?): LandLineBundleType =
            values().firstOrNull { it.name.equals(type?.trim(), true) } ?: VOICE
    }
}
