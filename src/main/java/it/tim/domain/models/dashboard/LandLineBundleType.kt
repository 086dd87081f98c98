package it.tim.domain.models.dashboard

import it.tim.domain.R

/**
 * Kind of a landline bundle, from the icon `type` of the dashboard response.
 */
enum class LandLineBundleType(
    /** The icon the dashboard shows for a bundle of this kind. */
    val image: Int
) {
    VOICE(R.drawable.voice_icon),
    DATA(R.drawable.giga_icon);

    companion object {
        /** An unlisted type is shown as a voice bundle. */
        fun fromType(type: String?): LandLineBundleType =
            values().firstOrNull { it.name.equals(type?.trim(), true) } ?: VOICE
    }
}
