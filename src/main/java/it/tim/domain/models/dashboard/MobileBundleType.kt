package it.tim.domain.models.dashboard

import it.tim.domain.R

/**
 * Kind of a mobile bundle, from the bundle `type` of the dashboard response.
 */
enum class MobileBundleType(
    /** The icon the dashboard shows for a bundle of this kind. */
    val image: Int
) {
    VOICE(R.drawable.voice_icon),
    DATA(R.drawable.giga_icon),
    SMS(R.drawable.sms_icon);

    companion object {
        /** An unlisted type is shown as a voice bundle. */
        fun fromName(name: String?): MobileBundleType =
            values().firstOrNull { it.name.equals(name?.trim(), true) } ?: VOICE
    }
}
