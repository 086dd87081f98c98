package it.tim.domain.models.dashboard

/**
 * Kind of a mobile bundle, from the bundle `type` of the dashboard response.
 */
enum class MobileBundleType {
    VOICE,
    DATA,
    SMS;

    companion object {
        /** An unlisted type is shown as a voice bundle. */
        fun fromName(name: String?): MobileBundleType =
            values().firstOrNull { it.name.equals(name?.trim(), true) } ?: VOICE
    }
}
